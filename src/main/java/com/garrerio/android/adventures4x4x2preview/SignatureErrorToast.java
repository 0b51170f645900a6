package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast shown when the level manifest (the md5 list) cannot be fetched from the server.
 */
final class SignatureErrorToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final String url;

	SignatureErrorToast(LevelSelectScene settingsScene, String url) {
		this.levelSelectScene = settingsScene;
		this.url = url;
	}

	@Override
	public final void run() {
		// Names the address of the list itself, unlike LevelNotFoundToast, which names one trail's
		// address.
		Toast.makeText(this.levelSelectScene.activity, "Unable to retrieve the level list from " + this.url, Toast.LENGTH_LONG).show();
	}
}
