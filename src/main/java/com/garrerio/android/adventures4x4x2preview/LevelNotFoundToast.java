package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast shown when a changed level cannot be fetched from the server.
 */
final class LevelNotFoundToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final String url;

	LevelNotFoundToast(LevelSelectScene settingsScene, String url) {
		this.levelSelectScene = settingsScene;
		this.url = url;
	}

	@Override
	public final void run() {
		// Shows the whole URL that failed, not just a level number.
		Toast.makeText(this.levelSelectScene.activity, "Trail not found: " + this.url, Toast.LENGTH_LONG).show();
	}
}
