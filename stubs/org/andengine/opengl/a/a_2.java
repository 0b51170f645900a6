// Stand-in for the engine's font (obfuscated org.andengine.opengl.a.a_2), which is not served here.
package org.andengine.opengl.a;

import android.graphics.Typeface;

/**
 * A typeface at a size, with the texture its glyphs would go on. No glyph is drawn, so no colour is kept.
 */
public class a_2 implements g {
	public final org.andengine.opengl.c.a.a.a_2 texture;
	public final Typeface typeface;
	public final float size;

	a_2(org.andengine.opengl.c.a.a.a_2 texture, Typeface typeface, float size) {
		this.texture = texture;
		this.typeface = typeface;
		this.size = size;
	}

	/** Loads the font's texture. */
	@Override
	public void b() {
		texture.f();
	}
}
