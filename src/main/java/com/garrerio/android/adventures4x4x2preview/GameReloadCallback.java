/*
 * Each firing goes to the LevelScene passed to the constructor, and the handler argument is never
 * read.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

/**
 * Timer callback that only calls advanceCountdown.
 */
final class GameReloadCallback implements a {
	final LevelScene scene;

	GameReloadCallback(LevelScene scene) {
		this.scene = scene;
	}

	public final void a(org.andengine.b.b.c.b pTimerHandler) {
		this.scene.advanceCountdown();
	}
}
