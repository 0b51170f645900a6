// Stand-in for the engine's sheet texture region (obfuscated org.andengine.opengl.c.c.d), which is not served here.
package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a.a.a_2;

/**
 * A region read from a sprite sheet's description, which may lie rotated on the atlas.
 */
public class d extends b {
	private final boolean rotated;

	public d(a_2 texture, int x, int y, int width, int height, boolean rotated) {
		super(texture, x, y, width, height);
		this.rotated = rotated;
	}

	@Override
	public boolean h() {
		return rotated;
	}
}
