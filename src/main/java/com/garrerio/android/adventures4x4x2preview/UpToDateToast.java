package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Toast shown when every custom level already matches the server's md5 list.
 */
final class UpToDateToast implements Runnable {
	final LevelSelectScene levelSelectScene;

	UpToDateToast(LevelSelectScene settingsScene) {
		this.levelSelectScene = settingsScene;
	}

	@Override
	public final void run() {
		// A short toast, since it only confirms that nothing needed downloading.
		Toast.makeText(this.levelSelectScene.activity, "Custom trails are up to date", Toast.LENGTH_SHORT).show();
	}
}
