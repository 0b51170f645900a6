// Stand-in for one of the engine's shader programs (obfuscated org.andengine.opengl.b.d), which is not served here.
package org.andengine.opengl.b;

/**
 * The shader given to sprites by their constructor; one instance.
 */
public class d extends g {
	private static d instance;

	private d() {
	}

	public static d a() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}
}
