// Stand-in for the engine's texture options (obfuscated org.andengine.opengl.c.f), which are not served here.
package org.andengine.opengl.c;

/**
 * Filtering and wrapping of a texture. Nothing is drawn, so the options are told apart by identity only.
 */
public class f {
	/** Nearest filtering, clamped: the tiled animation sheets. */
	public static final f a = new f();
	/** Bilinear filtering, clamped: the sprite sheets and the loading image. */
	public static final f b = new f();
	/** Nearest filtering, repeating: terrain and menu backgrounds stretched past their size. */
	public static final f c = new f();
	/** Bilinear filtering, clamped, with premultiplied alpha: the font textures. */
	public static final f f = new f();

	private f() {
	}
}
