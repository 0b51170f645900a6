/*
 * When run, makes the activity's bottom ad view visible again. View changes must happen on the UI
 * thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

final class ShowHudTask implements Runnable {
	final LevelScene scene;

	ShowHudTask(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		((Adventures4x4Activity) this.scene.activity).adViewBottom
				.setVisibility(View.VISIBLE);
	}
}
