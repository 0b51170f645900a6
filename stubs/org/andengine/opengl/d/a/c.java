// Stand-in for the engine's vertex buffer attributes (obfuscated org.andengine.opengl.d.a.c), which are not served here.
package org.andengine.opengl.d.a;

/**
 * The layout of one vertex: each attribute's location, name, component count, GL type and normalisation.
 */
public class c {
	public final int[] locations;
	public final String[] names;
	public final int[] sizes;
	public final int[] types;
	public final boolean[] normalized;

	c(int[] locations, String[] names, int[] sizes, int[] types, boolean[] normalized) {
		this.locations = locations;
		this.names = names;
		this.sizes = sizes;
		this.types = types;
		this.normalized = normalized;
	}
}
