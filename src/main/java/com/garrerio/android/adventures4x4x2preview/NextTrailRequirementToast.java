/*
 * Shows a long toast on the scene's activity about the vehicle failing the next trail's
 * requirements. It must run on a thread with a Looper.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class NextTrailRequirementToast implements Runnable {
	final LevelScene scene;

	NextTrailRequirementToast(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		Toast.makeText(
				this.scene.activity,
				"Your current vehicle does not meet the requirements for the next trail",
				Toast.LENGTH_LONG).show();
	}
}
