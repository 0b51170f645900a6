// Stand-in for the engine's Line (org.andengine.c.c.a_2): a line from (x1, y1), its position, to
// (x2, y2). Nothing is drawn.
package org.andengine.c.c;

public class a_2 extends org.andengine.c.e.d {

	private float y2;

	public a_2(final float pX1, final float pY1, final float pX2, final float pY2, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX1, pY1, null);
		// x2 is dropped here; AndEngine's Line keeps both ends.
		this.y2 = pY2;
	}

	/** A line from x 0: (0, pY1) to (pX2, pY2). */
	public a_2(final float pY1, final float pX2, final float pY2, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(0f, pY1, pX2, pY2, pVertexBufferObjectManager);
	}

	/** Sets both ends. */
	public void a(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.d(pX1, pY1);
		this.y2 = pY2;
	}

	/** The y of the end point. */
	public float j() {
		return this.y2;
	}

	/** Call whose role the callers do not show; it changes no state here. */
	public void k() {
	}
}
