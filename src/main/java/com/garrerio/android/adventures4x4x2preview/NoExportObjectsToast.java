/*
 * Shows a long toast on the scene's activity saying no objects were found to export. It must run
 * on a thread with a Looper.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class NoExportObjectsToast implements Runnable {
	final LevelScene scene;

	NoExportObjectsToast(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		Toast.makeText(
				this.scene.activity,
				"No dynamic objects located for export from this trail",
				Toast.LENGTH_LONG).show();
	}
}
