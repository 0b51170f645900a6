// Stand-in for the engine's font manager (obfuscated org.andengine.opengl.a.c), which is not served here.
package org.andengine.opengl.a;

/**
 * The manager fonts are made with; with no glyphs to upload it keeps nothing.
 */
public class c {
	public c() {
	}
}
