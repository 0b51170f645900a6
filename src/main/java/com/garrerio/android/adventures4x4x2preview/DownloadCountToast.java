package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Toast telling how many custom levels have changed and will be downloaded.
 */
final class DownloadCountToast implements Runnable {
	final LevelSelectScene settingsScene;
	private final int count;

	DownloadCountToast(LevelSelectScene settingsScene, int count) {
		this.settingsScene = settingsScene;
		this.count = count;
	}

	@Override
	public final void run() {
		Toast.makeText(this.settingsScene.activity, "Downloading " + this.count + " updated trail" + (this.count == 1 ? "" : "s"), Toast.LENGTH_SHORT).show();
	}
}
