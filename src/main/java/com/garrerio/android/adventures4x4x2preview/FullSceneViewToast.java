/*
 * Shows a long toast on the scene's activity. Toast needs a thread with a Looper, so this task
 * should run on the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class FullSceneViewToast implements Runnable {
	final LevelScene scene;

	FullSceneViewToast(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		Toast.makeText(
				this.scene.activity,
				"Full scene view is only available once gold medal and trophy challenges are complete",
				Toast.LENGTH_LONG).show();
	}
}
