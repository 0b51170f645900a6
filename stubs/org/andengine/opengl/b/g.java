// Stand-in for the engine's shader program (obfuscated org.andengine.opengl.b.g), which is not served here.
package org.andengine.opengl.b;

/**
 * A shader program, held by name; nothing is compiled.
 */
public class g {
	public final String name;

	protected g(String name) {
		this.name = name;
	}
}
