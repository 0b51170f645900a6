package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast with the download summary (files retrieved and failed).
 */
final class DownloadCompleteToast implements Runnable {
	final LevelSelectScene settingsScene;
	private final String summary;

	DownloadCompleteToast(LevelSelectScene settingsScene, String summary) {
		this.settingsScene = settingsScene;
		this.summary = summary;
	}

	@Override
	public final void run() {
		Toast.makeText(this.settingsScene.activity, this.summary, Toast.LENGTH_LONG).show();
	}
}
