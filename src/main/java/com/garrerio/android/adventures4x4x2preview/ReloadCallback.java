/*
 * Each firing runs updateElapsedTime, then updateSteering, then checkTimeouts in that fixed order,
 * and ignores the handler argument.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class ReloadCallback implements a {
	final LevelScene scene;

	ReloadCallback(LevelScene scene) {
		this.scene = scene;
	}

	public final void a(org.andengine.b.b.c.b tp) {
		this.scene.updateElapsedTime();
		this.scene.updateSteering();
		this.scene.checkTimeouts();
	}
}
