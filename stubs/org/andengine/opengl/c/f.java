// Stand-in for the engine's texture options (obfuscated org.andengine.opengl.c.f), which are not served here.
package org.andengine.opengl.c;

/**
 * Filtering and wrapping of a texture, as the GL constants they stand for. Held only; nothing is drawn.
 */
public class f {
	/** Nearest filtering, clamped: the tiled animation sheets. */
	public static final f a = new f(9728, 33071, false);
	/** Bilinear filtering, clamped: the sprite sheets and the loading image. */
	public static final f b = new f(9729, 33071, false);
	/** Nearest filtering, repeating: terrain and menu backgrounds stretched past their size. */
	public static final f c = new f(9728, 10497, false);
	/** Bilinear filtering, clamped, with premultiplied alpha: the font textures. */
	public static final f f = new f(9729, 33071, true);

	public final int filter;
	public final int wrap;
	public final boolean premultiplyAlpha;

	private f(int filter, int wrap, boolean premultiplyAlpha) {
		this.filter = filter;
		this.wrap = wrap;
		this.premultiplyAlpha = premultiplyAlpha;
	}
}
