package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

/**
 * Runnable that hides the bottom ad view; it stays invisible, so its layout space is kept.
 */
final class HideHudTask implements Runnable {
	final LevelScene scene;

	HideHudTask(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		((Adventures4x4Activity) this.scene.activity).adViewBottom
				.setVisibility(View.INVISIBLE);
	}
}
