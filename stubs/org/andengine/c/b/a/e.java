// Stand-in for the engine's point particle emitter (org.andengine.c.b.a.e): the point particles
// start from.
package org.andengine.c.b.a;

public class e {

	private float centerX;
	private float centerY;

	public e() {
	}

	/** Sets the emitting point. */
	public void a(final float pCenterX, final float pCenterY) {
		this.centerX = pCenterX;
		this.centerY = pCenterY;
	}
}
