// Stand-in for the engine's vertex buffer attributes builder (obfuscated org.andengine.opengl.d.a.d), which is not served here.
package org.andengine.opengl.d.a;

/**
 * Builds a vertex layout of a given number of attributes; nothing is drawn, so none is kept.
 */
public class d {
	public d(int attributeCount) {
	}

	public d a(int location, String name, int size, int type, boolean normalize) {
		return this;
	}

	public c a() {
		return new c();
	}
}
