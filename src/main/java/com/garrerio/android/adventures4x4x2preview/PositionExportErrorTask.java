/*
 * Shows a short toast made of a fixed prefix and the stored exception's message. Because there is
 * no space after the colon, a message of timeout reads positions:timeout, and a null message shows
 * as null.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

import java.io.IOException;

final class PositionExportErrorTask implements Runnable {
	final LevelScene scene;
	private final IOException error;

	PositionExportErrorTask(LevelScene scene, IOException error) {
		this.scene = scene;
		this.error = error;
	}

	public final void run() {
		Toast.makeText(
				this.scene.activity,
				"Error occurred sending object positions:" + this.error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}
}
