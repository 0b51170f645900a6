package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;
import org.andengine.b.b.c.b;

/**
 * Timer callback that ends the ad delay and unlocks continue.
 */
final class FadeInCallback implements a {
	/**** Instance variables ****/
	final UpgradeScene scene;

	FadeInCallback(final UpgradeScene scene) {
		this.scene = scene;
	}

	@Override
	public final void a(b arg0) {
		// Remove timer
		this.scene.b(arg0);

		// Turn on continue button
		this.scene.continueButton.c(true);
		this.scene.continueText.c(true);

		// Mark continue as ready and enable touches on the button
		this.scene.fadePending = true;
		// Touch area is registered last, after the ready flag is set, so a tap always finds
		// continue ready.
		this.scene.a((org.andengine.c.d.d)this.scene.continueButton);
	}
}
