/*
 * Each call of the a(float) override adds 0.05 to M() and passes the result back through this.a
 * until M() equals 1; for example 0.92 becomes 0.97, then 1.
 */
package com.garrerio.android.adventures4x4x2preview;

final class ZoomSprite extends org.andengine.c.f.e {
	final LevelScene scene;

	ZoomSprite(LevelScene scene, float x, float y,
			org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbom) {
		super(x, y, tr, vbom);
		this.scene = scene;
	}

	protected final void a(float pSecondsElapsed) {
		// Grow back to full size in small steps
		if (this.M() != 1.0f) {
			float newScale = this.M() + 0.05f;
			// Float steps of 0.05 may never land exactly on 1. The cap gives exactly 1.0, which
			// stops the != test, and it also turns a start of 1.2 into 1 in one call.
			if (newScale > 1.0f) {
				newScale = 1.0f;
			}
			this.a(1.0f, newScale,
					newScale);
		}
		super.a(pSecondsElapsed);
	}
}
