package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

/**
 * Shown instead of a download when custom trails are not available in this version: from the
 * sync button when downloads are off, and from the help entry of an empty custom folder.
 */
final class UnlockDialog implements Runnable {
	final LevelSelectScene scene;

	UnlockDialog(LevelSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		// A new dialog is built on every run with the scene's activity as context, so this must
		// run on the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.scene.activity);
		builder.setTitle("Unlock Full Game");
		// A null listener lets the button just close the dialog.
		builder.setMessage("Downloading custom trails is available in the full game.\n").setNegativeButton("Ok", null);
		builder.create().show();
	}
}
