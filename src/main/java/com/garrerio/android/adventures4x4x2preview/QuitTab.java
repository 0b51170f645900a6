/*
 * Tab that takes the first slot when BaseTabBar.quitMode is set. On a touch release it calls the
 * main scene's quit confirmation instead of switching scenes, and it returns true for every event.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class QuitTab extends org.andengine.c.f.e {
	final BaseTabBar owner;
	
	QuitTab(BaseTabBar baseTabBar, float x, float y, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(x, y, b, v);
		
		owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A touch release asks the main scene to quit, unless input is locked.
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) && !owner.inputLocked) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					((Adventures4x4Activity)owner.activity).gameManager.mainScene.showQuitConfirm();
					break;
				default:
					break;
			}
		}
		
		return true;
	}
}
