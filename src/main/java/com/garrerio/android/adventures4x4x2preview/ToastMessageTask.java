/*
 * Shows the message stored at construction as a short toast on the scene's activity. Run it on a
 * thread with a Looper, such as the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class ToastMessageTask implements Runnable {
	final LevelScene scene;
	private final String message;

	ToastMessageTask(LevelScene scene, String message) {
		this.scene = scene;
		this.message = message;
	}

	public final void run() {
		Toast.makeText(this.scene.activity,
					this.message,
					Toast.LENGTH_SHORT).show();
	}
}
