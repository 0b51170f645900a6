/*
 * Holds a summary string built by the caller and, when run, shows it unchanged as a long toast on
 * the scene's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast with the download summary (files retrieved and failed).
 */
final class DownloadCompleteToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final String summary;

	/**
	 * The parameter is the level select scene; only its activity is used, as the toast's context.
	 */
	DownloadCompleteToast(LevelSelectScene settingsScene, String summary) {
		this.levelSelectScene = settingsScene;
		this.summary = summary;
	}

	@Override
	public final void run() {
		Toast.makeText(this.levelSelectScene.activity, this.summary, Toast.LENGTH_LONG).show();
	}
}
