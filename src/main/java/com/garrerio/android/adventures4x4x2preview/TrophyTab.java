/*
 * Tab that moves the activity's trophyMode through 0, 1, 2, 3 and back to 0 on each touch release,
 * unless inputLocked is set, and then passes the new mode to the scene manager.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class TrophyTab extends org.andengine.c.f.e {
    final BaseTabBar owner;
	
	TrophyTab(BaseTabBar baseTabBar, float x, float y, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(x, y, b, v);
		
		this.owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	    SceneManager sceneManager;
		Adventures4x4Activity adventures4x4activity;
		
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) && !this.owner.inputLocked) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					
					sceneManager = ((Adventures4x4Activity)owner.activity).gameManager;
					
					adventures4x4activity = (Adventures4x4Activity)sceneManager.activity;
					
					// Computed before the increment, so it describes the old mode: 3 gives true
					// and a new mode of 0, while 1 gives false and a new mode of 2.
					boolean wasOffOrGold = adventures4x4activity.trophyMode == 0 || adventures4x4activity.trophyMode == 3;
					
					// cycle through the four trophy modes
					adventures4x4activity.trophyMode++;
					if (adventures4x4activity.trophyMode > 3) {
						adventures4x4activity.trophyMode = 0;
					}
					
					// The manager receives the updated mode, which is already stored on the
					// activity.
					sceneManager.setTrophyChallengeMode(adventures4x4activity.trophyMode, wasOffOrGold);
					break;
				default:
					break;
			}
		}
		
		return true;
	}
}
