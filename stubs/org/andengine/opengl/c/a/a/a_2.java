// Stand-in for the engine's bitmap texture atlas (obfuscated org.andengine.opengl.c.a.a.a_2), which is not served here.
package org.andengine.opengl.c.a.a;

import org.andengine.opengl.c.TextureManager;

/**
 * A texture of a fixed size that regions are placed on. No pixels are kept.
 */
public class a_2 {
	private final TextureManager textureManager;
	public final int width;
	public final int height;

	public a_2(TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
	}

	/** Takes a region placed on the atlas; it must lie within the atlas. */
	public void add(org.andengine.opengl.c.c.b region) {
		if (region.x < 0 || region.y < 0 || region.x + region.width > width || region.y + region.height > height) {
			throw new IllegalArgumentException("Region " + region.width + "x" + region.height + " at " + region.x + "," + region.y
					+ " exceeds the " + width + "x" + height + " atlas");
		}
	}

	/** Loads the atlas into its texture manager. */
	public void f() {
		textureManager.a(this);
	}

	/** Marks the atlas for upload on the next draw: nothing to upload here. */
	public void a(boolean updateOnHardwareNeeded) {
	}

	/** Binds the atlas for drawing; nothing is drawn here. */
	public void d(org.andengine.opengl.util.e glState) {
	}
}
