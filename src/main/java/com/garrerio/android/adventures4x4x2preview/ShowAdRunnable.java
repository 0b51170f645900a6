/*
 * Posted to the UI thread by UpgradeScene.showAd(true); it makes the activity's top banner visible
 * and asks it to load a freshly built request object from the com.google.android.gms.ads package.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

final class ShowAdRunnable implements Runnable {
    /**** Instance variables ****/
    final UpgradeScene scene;

    ShowAdRunnable(final UpgradeScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run()  { 
		// Show and load ad
		((Adventures4x4Activity)this.scene.activity).adViewTop.setVisibility(View.VISIBLE);
        ((Adventures4x4Activity)this.scene.activity).adViewTop.a(new com.google.android.gms.ads.c().a());
	} 
}
