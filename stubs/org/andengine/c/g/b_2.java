// Stand-in for the engine's Text (org.andengine.c.g.b_2): a rectangular shape holding a string and
// its font. Its size is the string's, measured with the font's typeface and size (lines
// split at '\n'). Nothing is drawn.
package org.andengine.c.g;

import android.graphics.Paint;

public class b_2 extends org.andengine.c.e.c {

	/** Read by callers and never used (no value in this engine). */
	public static Object b;

	private final org.andengine.opengl.a.e font;
	private CharSequence text;

	public b_2(final float pX, final float pY, final org.andengine.opengl.a.e pFont, final CharSequence pText, final c pTextOptions,
			final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, 0f, 0f, null);
		this.font = pFont;
		this.a(pText);
		this.e(this.dU, this.dV);
		this.eb = this.dU;
		this.ec = this.dV;
	}

	/** Sets the string; the size follows it. */
	public void a(final CharSequence pText) {
		// Any length is taken; AndEngine's Text throws on a string longer than its character
		// limit.
		this.text = pText;
		float width = 0f;
		float height = 0f;
		if (this.font instanceof org.andengine.opengl.a.a_2) {
			final org.andengine.opengl.a.a_2 font = (org.andengine.opengl.a.a_2) this.font;
			final Paint paint = new Paint();
			paint.setTypeface(font.typeface);
			paint.setTextSize(font.size);
			final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// A line is at least the font's size tall (a host without font metrics reports 0).
			final float lineHeight = Math.max(fontMetrics.descent - fontMetrics.ascent, font.size);
			final String[] lines = pText.toString().split("\n", -1);
			for (final String line : lines) {
				width = Math.max(width, paint.measureText(line));
			}
			height = lines.length * lineHeight;
		}
		this.b(width, height);
	}

	public CharSequence n() {
		return this.text;
	}
}
