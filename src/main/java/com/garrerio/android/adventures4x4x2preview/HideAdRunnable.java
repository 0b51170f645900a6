/*
 * Posted to the UI thread by UpgradeScene.showAd(false); it makes the activity's top banner
 * invisible, which still keeps its layout space.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

final class HideAdRunnable implements Runnable {
    /**** Instance variables ****/
    final UpgradeScene scene;

    HideAdRunnable(final UpgradeScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run()  { 
		// Hide ad
		((Adventures4x4Activity)this.scene.activity).adViewTop.setVisibility(View.INVISIBLE);
	} 
}
