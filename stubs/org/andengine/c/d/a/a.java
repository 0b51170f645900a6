// Stand-in for the engine's Background (org.andengine.c.d.a.a): a scene's background colour. Nothing
// is drawn.
package org.andengine.c.d.a;

public class a {

	private float red;
	private float green;
	private float blue;
	private float alpha = 1f;

	public a(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.red = pRed;
		this.green = pGreen;
		this.blue = pBlue;
		this.alpha = pAlpha;
	}

	/** A black background (the byte is a placeholder the callers pass). */
	public a(final byte pUnused) {
	}

	public a() {
	}
}
