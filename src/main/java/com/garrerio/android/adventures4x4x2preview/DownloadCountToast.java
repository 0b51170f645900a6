package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Toast telling how many custom levels have changed and will be downloaded.
 */
final class DownloadCountToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final int count;

	DownloadCountToast(LevelSelectScene settingsScene, int count) {
		this.levelSelectScene = settingsScene;
		this.count = count;
	}

	@Override
	public final void run() {
		// Only a count of exactly 1 is singular: 1 gives "1 updated trail", while 0 or 3 give
		// "trails".
		Toast.makeText(this.levelSelectScene.activity, "Downloading " + this.count + " updated trail" + (this.count == 1 ? "" : "s"), Toast.LENGTH_SHORT).show();
	}
}
