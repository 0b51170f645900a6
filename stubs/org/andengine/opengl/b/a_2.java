// Stand-in for one of the engine's shader programs (obfuscated org.andengine.opengl.b.a_2), which is not served here.
package org.andengine.opengl.b;

/**
 * The shader the shape meshes use; one instance.
 */
public class a_2 extends g {
	private static a_2 instance;

	private a_2() {
	}

	public static a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}
}
