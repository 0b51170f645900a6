// Stand-in for the engine's vertex buffer attributes builder (obfuscated org.andengine.opengl.d.a.d), which is not served here.
package org.andengine.opengl.d.a;

/**
 * Builds a vertex layout of a given number of attributes.
 */
public class d {
	private final int[] locations;
	private final String[] names;
	private final int[] sizes;
	private final int[] types;
	private final boolean[] normalized;
	private int count;

	public d(int attributeCount) {
		locations = new int[attributeCount];
		names = new String[attributeCount];
		sizes = new int[attributeCount];
		types = new int[attributeCount];
		normalized = new boolean[attributeCount];
	}

	public d a(int location, String name, int size, int type, boolean normalize) {
		locations[count] = location;
		names[count] = name;
		sizes[count] = size;
		types[count] = type;
		normalized[count] = normalize;
		count++;
		return this;
	}

	public c a() {
		return new c(locations, names, sizes, types, normalized);
	}
}
