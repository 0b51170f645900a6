package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Garage tab.
 */
final class GarageTab extends org.andengine.c.f.e {

	final BaseTabBar owner;
	
	GarageTab(BaseTabBar baseTabBar, float x, float y, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(x, y, b, v);
		
		owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A touch release opens scene 4, unless a parent handler consumed the event or input is
		// locked.
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) && !owner.inputLocked) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					((Adventures4x4Activity)owner.activity).gameManager.showScene(4);
					break;
				default:
					break;
			}
		}

		return true;
	}
}
