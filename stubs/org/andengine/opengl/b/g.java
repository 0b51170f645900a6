// Stand-in for the engine's shader program (obfuscated org.andengine.opengl.b.g), which is not served here.
package org.andengine.opengl.b;

/**
 * A shader program; nothing is compiled.
 */
public class g {
	protected g() {
	}
}
