/*
 * Tab that opens scene 3 on a touch release unless the bar's inputLocked is set, and first clears
 * the activity's starPending flag and hides the main scene's star.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class TrailsTab extends org.andengine.c.f.e {
	final BaseTabBar owner;
	
	TrailsTab(BaseTabBar baseTabBar, float x, float y, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(x, y, b, v);
		
		owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) && !owner.inputLocked) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					// The star is hidden only when the flag was set, so later taps skip the extra
					// call.
					if (((Adventures4x4Activity)owner.activity).starPending) {
						((Adventures4x4Activity)owner.activity).starPending = false;
						((Adventures4x4Activity)owner.activity).gameManager.mainScene.setStarVisible(false);
					}
					((Adventures4x4Activity)owner.activity).gameManager.showScene(3);
					break;
				default:
					break;
			}
		}
		
		return true;
	}
}
