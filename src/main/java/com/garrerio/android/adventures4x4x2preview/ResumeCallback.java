/*
 * Each firing updates the countdown rather than elapsed time, then steering, then timeouts, in
 * that order; the handler is ignored.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class ResumeCallback implements a {
	final LevelScene scene;

	ResumeCallback(LevelScene scene) {
		this.scene = scene;
	}

	public final void a(org.andengine.b.b.c.b tp) {
		this.scene.updateCountdown();
		this.scene.updateSteering();
		this.scene.checkTimeouts();
	}
}
