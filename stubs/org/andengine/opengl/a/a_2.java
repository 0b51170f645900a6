// Stand-in for the engine's font (obfuscated org.andengine.opengl.a.a_2), which is not served here.
package org.andengine.opengl.a;

import android.graphics.Typeface;

/**
 * A typeface at a size and colour, with the texture its glyphs would go on. No glyph is drawn.
 */
public class a_2 implements g {
	private final c fontManager;
	public final org.andengine.opengl.c.a.a.a_2 texture;
	public final Typeface typeface;
	public final float size;
	public final int color;
	public final int strokeColor;

	a_2(c fontManager, org.andengine.opengl.c.a.a.a_2 texture, Typeface typeface, float size, int color, int strokeColor) {
		this.fontManager = fontManager;
		this.texture = texture;
		this.typeface = typeface;
		this.size = size;
		this.color = color;
		this.strokeColor = strokeColor;
	}

	/** Loads the font's texture and registers the font with its manager. */
	@Override
	public void b() {
		texture.f();
		if (!fontManager.fonts.contains(this)) {
			fontManager.fonts.add(this);
		}
	}
}
