/*
 * Carries the file and the exception from a failed download or write, and on run shows both in one
 * long toast on the scene's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Long toast shown when a file cannot be downloaded or written.
 */
final class IoErrorToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final File file;
	private final IOException error;

	IoErrorToast(LevelSelectScene settingsScene, File file, IOException error) {
		this.levelSelectScene = settingsScene;
		this.file = file;
		this.error = error;
	}

	@Override
	public final void run() {
		// Only the file's last name part is shown, not its folder; a null exception message is
		// printed as "null" by string concatenation.
		Toast.makeText(this.levelSelectScene.activity, "Error downloading " + this.file.getName() + ": " + this.error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
