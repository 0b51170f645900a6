// Stand-in for the engine's update-handled background (org.andengine.c.d.a.d): a background whose
// scene ticks it; d is its scroll value (VelocityUpdater extends it).
package org.andengine.c.d.a;

public class d extends a implements org.andengine.b.b.d {

	/** Scroll value. */
	public float d;

	public d() {
	}

	@Override
	public void a_(final float pSecondsElapsed) {
	}

	@Override
	public void a() {
	}
}
