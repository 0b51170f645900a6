/*
 * Runnable posted by the menu's change-player entry to call the activity's showDialog(0) on the UI
 * thread.
 */
package com.garrerio.android.adventures4x4x2preview;

final class ShowDialogTask implements Runnable {
	final MainMenuScene scene;
	
	ShowDialogTask(MainMenuScene menuScene) {
	    this.scene = menuScene;
	}
	
	@Override
	public final void run() {
		scene.activity.showDialog(0);		
	}
}
