package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

import java.net.MalformedURLException;

/**
 * Long toast shown when a download address is not a valid URL.
 */
final class UrlErrorToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final MalformedURLException error;

	UrlErrorToast(LevelSelectScene settingsScene, MalformedURLException error) {
		this.levelSelectScene = settingsScene;
		this.error = error;
	}

	@Override
	public final void run() {
		// The exception's message is appended unchanged; a null message prints as "null".
		Toast.makeText(this.levelSelectScene.activity, "Download URI is invalid: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
