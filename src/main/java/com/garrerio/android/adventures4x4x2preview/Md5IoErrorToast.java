/*
 * Keeps the exception raised while the level list was read and, when run, shows its message in a
 * long toast on the scene's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

import java.io.IOException;

/**
 * Long toast shown when the downloaded level manifest cannot be read.
 */
final class Md5IoErrorToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final IOException error;

	Md5IoErrorToast(LevelSelectScene settingsScene, IOException error) {
		this.levelSelectScene = settingsScene;
		this.error = error;
	}

	@Override
	public final void run() {
		// The text is fixed apart from the exception's message, which string concatenation prints
		// as "null" when there is none.
		Toast.makeText(this.levelSelectScene.activity, "Error reading the level list: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
