package com.garrerio.android.adventures4x4x2preview;

/**
 * Runnable that hides the bottom ad view; 4 is View.INVISIBLE, so its layout space is kept.
 */
final class HideHudTask implements Runnable {
	final LevelScene scene;

	HideHudTask(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		((Adventures4x4Activity) this.scene.activity).adViewBottom
				.setVisibility(4);
	}
}
