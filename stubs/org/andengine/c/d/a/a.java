// Stand-in for the engine's Background (org.andengine.c.d.a.a): a scene's background colour. Nothing
// is drawn, so the colour is not kept.
package org.andengine.c.d.a;

public class a {

	public a(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}

	/** A black background (the byte is a placeholder the callers pass). */
	public a(final byte pUnused) {
	}

	public a() {
	}
}
