// Stand-in for the engine's texture manager (the callers never name it; reached by Engine.g() and Activity.t()), which is not served here.
package org.andengine.opengl.c;

import java.util.HashSet;

/**
 * Keeps the set of loaded textures.
 */
public class TextureManager {
	private final HashSet<Object> loaded = new HashSet<Object>();

	public TextureManager() {
	}

	/** Loads a texture; false when it was loaded already. */
	public boolean a(Object texture) {
		return loaded.add(texture);
	}
}
