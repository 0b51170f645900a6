/*
 * Runnable that CreditsScene posts from onBackKeyPressed. Its run asks the activity's gameManager
 * to show scene 2.
 */
package com.garrerio.android.adventures4x4x2preview;

final class SceneSwitchRunnable implements Runnable {
	final CreditsScene scene;
	
	SceneSwitchRunnable(CreditsScene scene) {
		this.scene = scene;
	}
	
	@Override
	public final void run() {
		((Adventures4x4Activity)this.scene.activity).gameManager.showScene(2);
	}
}
