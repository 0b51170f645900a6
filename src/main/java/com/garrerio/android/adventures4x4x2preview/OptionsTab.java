package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Options navigation tab.
 */
final class OptionsTab extends org.andengine.c.f.e {
	final BaseTabBar owner;
	
	OptionsTab(BaseTabBar baseTabBar, float x, float y, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(x, y, b, v);
		
		this.owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A touch release opens scene 6, unless a parent handler consumed the event or input is
		// locked.
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) && !this.owner.inputLocked) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					((Adventures4x4Activity)owner.activity).gameManager.showScene(6);
					break;
				default:
					break;
			}
		}
		
		return true;
	}
}
