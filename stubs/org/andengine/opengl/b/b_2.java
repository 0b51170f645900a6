// Stand-in for one of the engine's shader programs (obfuscated org.andengine.opengl.b.b_2), which is not served here.
package org.andengine.opengl.b;

/**
 * The shader the textured meshes use; one instance.
 */
public class b_2 extends g {
	private static b_2 instance;

	private b_2() {
	}

	public static b_2 a() {
		if (instance == null) {
			instance = new b_2();
		}
		return instance;
	}
}
