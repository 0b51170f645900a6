// Stand-in for the engine's texture atlas builder exception (obfuscated org.andengine.opengl.c.a.b.a.f), which is not served here.
package org.andengine.opengl.c.a.b.a;

/**
 * Thrown when the regions do not fit on the atlas.
 */
public class f extends Exception {
	public f(String message) {
		super(message);
	}
}
