// Stand-in for the engine's tiled texture region (obfuscated org.andengine.opengl.c.c.e), which is not served here.
package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a.a.a_2;

/**
 * An image split into columns and rows of equal tiles. Its width and height are one tile's.
 */
public class e extends b {
	public final int columns;
	public final int rows;

	/** width and height are the whole image's. */
	public e(a_2 texture, float width, float height, int columns, int rows) {
		super(texture, 0, 0, width, height);
		this.columns = columns;
		this.rows = rows;
	}

	@Override
	public float b() {
		return width / columns;
	}

	@Override
	public float c() {
		return height / rows;
	}

	/** Tile width. */
	public float j() {
		return b();
	}

	/** Tile height. */
	public float k() {
		return c();
	}
}
