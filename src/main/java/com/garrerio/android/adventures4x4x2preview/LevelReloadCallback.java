/*
 * The handler passed in is never read; the LevelScene captured at construction decides which
 * countdown advances.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

/**
 * Timer callback that only calls advanceCountdown.
 */
final class LevelReloadCallback implements a {
	final LevelScene scene;

	LevelReloadCallback(LevelScene scene) {
		this.scene = scene;
	}

	public final void a(org.andengine.b.b.c.b pTimerHandler) {
		this.scene.advanceCountdown();
	}
}
