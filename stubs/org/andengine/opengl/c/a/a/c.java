// Stand-in for the engine's buildable bitmap texture atlas (obfuscated org.andengine.opengl.c.a.a.c), which is not served here.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;

import org.andengine.opengl.c.TextureManager;

/**
 * An atlas whose regions wait in a list until a builder places them.
 */
public class c {
	/** The atlas the regions are placed on. */
	public final a_2 a_3;
	/** The regions still to place. */
	public final ArrayList<org.andengine.opengl.c.c.b> b = new ArrayList<org.andengine.opengl.c.c.b>();

	public c(TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options) {
		this.a_3 = new a_2(textureManager, width, height, options);
	}

	/** Loads the atlas. */
	public void f() {
		a_3.f();
	}
}
