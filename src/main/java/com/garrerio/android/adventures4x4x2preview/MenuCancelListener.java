/*
 * Dialog button handler that cancels its dialog when pressed; the stored menu reference is never
 * read.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class MenuCancelListener implements DialogInterface.OnClickListener {
	MenuCancelListener(MainMenuScene mainMenuScene) {
		this.menu = mainMenuScene;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final MainMenuScene menu;
}
