/*
 * Runnable that pops up an alert saying the chosen option is inactive. It builds the dialog from
 * the menu's activity and gives it a single button that cancels it.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class FeatureInfoTask implements Runnable {
	FeatureInfoTask(MainMenuScene mainMenuScene) {
		this.menu = mainMenuScene;
	}

	public final void run() {
		AlertDialog alertDialog = new AlertDialog.Builder(this.menu.activity)
				.create();
		alertDialog.setTitle("4x4 Adventures Preview Info");
		alertDialog.setMessage("This option is not currently active");
		// The single button only cancels the alert and has no other effect.
		alertDialog.setButton("Return to the Fun",
				new FeatureInfoCancelListener(this));
		alertDialog.show();
	}

	final MainMenuScene menu;
}
