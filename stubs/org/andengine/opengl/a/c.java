// Stand-in for the engine's font manager (obfuscated org.andengine.opengl.a.c), which is not served here.
package org.andengine.opengl.a;

import java.util.ArrayList;

/**
 * Keeps the loaded fonts.
 */
public class c {
	final ArrayList<a_2> fonts = new ArrayList<a_2>();

	public c() {
	}
}
