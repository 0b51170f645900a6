/*
 * Timer callback from registerUpdateHandler; each call of a advances the menu bubbles by running
 * scene.rotateBubbles.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class BubbleRotationHandler implements a {
	final MainMenuScene scene;
	
	BubbleRotationHandler(MainMenuScene menuScene) {
		this.scene = menuScene;
	}
	
	@Override
	public final void a(org.andengine.b.b.c.b pTimerHandler) {
		scene.rotateBubbles();
	}
}
