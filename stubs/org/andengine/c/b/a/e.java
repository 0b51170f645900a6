// Stand-in for the engine's point particle emitter (org.andengine.c.b.a.e): the point particles
// start from. No particle is made, so the point is not kept.
package org.andengine.c.b.a;

public class e {

	public e() {
	}

	/** Sets the emitting point. */
	public void a(final float pCenterX, final float pCenterY) {
	}
}
