/*
 * When run, builds and shows an alert with a title, a message, a positive button handled by
 * PlayStoreClickListener and a negative button that only cancels the dialog. The dialog shown
 * comes from the last create(), after both buttons are set, so it must run on the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class UpdateRequiredDialog implements Runnable {
	final LevelScene scene;

	UpdateRequiredDialog(LevelScene scene) {
		this.scene = scene;
	}

	public final void run() {
		AlertDialog.Builder builder8 = new AlertDialog.Builder(this.scene.activity);
		builder8.setMessage(
				"This level was created for a newer version of 4x4 adventures.  Please update your game on the Play store to continue the adventure.")
				.setTitle("Update required");
		builder8.create();
		builder8.setPositiveButton("Go to the Play store", new PlayStoreClickListener(this));
		builder8.setNegativeButton("Return to level selection", new UpdateDialogCancelListener(this));
		builder8.create().show();
	}
}
