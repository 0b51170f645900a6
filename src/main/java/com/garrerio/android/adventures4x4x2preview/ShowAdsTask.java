package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

/**
 * Runnable that makes the bottom ad view visible and requests a new ad for it.
 */
final class ShowAdsTask implements Runnable {
	final LevelScene scene;

	ShowAdsTask(LevelScene scene) {
		this.scene = scene;
	}

	/**
	 * The ad view is shown, and the ad request is built fresh on each run.
	 */
	public final void run() {
		((Adventures4x4Activity) this.scene.activity).adViewBottom
				.setVisibility(View.VISIBLE);
		((Adventures4x4Activity) this.scene.activity).adViewBottom
				.a(new com.google.android.gms.ads.c().a());
	}
}
