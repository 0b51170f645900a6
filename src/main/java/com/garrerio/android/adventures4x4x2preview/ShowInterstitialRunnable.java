/*
 * Runs on the UI thread from finishAdTransition when no level is pending; it asks the game manager
 * to show scene 3.
 */
package com.garrerio.android.adventures4x4x2preview;

final class ShowInterstitialRunnable implements Runnable {
    /**** Instance variables ****/
    final UpgradeScene scene;

    ShowInterstitialRunnable(final UpgradeScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run()  { 
		// Switch screen
		((Adventures4x4Activity)this.scene.activity).gameManager.showScene(3);
	} 
}
