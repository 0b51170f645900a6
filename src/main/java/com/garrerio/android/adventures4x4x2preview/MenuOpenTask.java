/*
 * Runnable that asks the activity's gameManager to show scene 2; the cast requires an
 * Adventures4x4Activity.
 */
package com.garrerio.android.adventures4x4x2preview;

final class MenuOpenTask implements Runnable {
	MenuOpenTask(MainMenuScene mainMenuScene) {
		this.menu = mainMenuScene;
	}

	public final void run() {
		((Adventures4x4Activity) this.menu.activity).gameManager.showScene(2);
	}

	final MainMenuScene menu;
}
