// Stand-in for the engine's ScreenCapture entity (org.andengine.c.h.a): saves the screen to a_4 when
// its request is pending and tells c the result. With no rendering there are no pixels to save, so
// at the next update a pending capture is reported to c as failed.
package org.andengine.c.h;

public class a extends org.andengine.c.a_2 {

	/** The path to save to. */
	public String a_4;
	/** The callback. */
	public b c;
	/** The request. */
	public final c b = new c();

	public a() {
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if (this.b.e) {
			this.b.e = false;
			if (this.c != null) {
				this.c.b(this.a_4);
			}
		}
	}
}
