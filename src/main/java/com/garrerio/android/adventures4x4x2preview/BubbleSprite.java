/*
 * Bubble image that reports its menu index to MainMenuScene when a touch is released on it.
 * addBubble creates one for each menu entry and passes the index that onMenuItemSelected switches
 * on.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class BubbleSprite extends org.andengine.c.f.e {
	final MainMenuScene scene;
	private final int bubbleIndex;

	BubbleSprite(MainMenuScene mainMenuScene, float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager, int i) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		scene = mainMenuScene;
		bubbleIndex = i;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// No selection is reported when the superclass a returns true, yet the method returns true
		// for every event either way.
		if (!super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
			switch (pSceneTouchEvent.e()) {
				case MotionEvent.ACTION_UP: // touch released
					// notify the scene which bubble was tapped
					scene.onMenuItemSelected(bubbleIndex);
					break;
				default:
					break;
			}
		}
		return true;
	}
}
