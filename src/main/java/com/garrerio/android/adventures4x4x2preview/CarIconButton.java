/*
 * Car icon in the tab bar that answers a touch release with a short toast; it never checks
 * inputLocked and returns true for every event.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class CarIconButton extends org.andengine.c.f.e {
	final BaseTabBar owner;
	
	CarIconButton(BaseTabBar baseTabBar, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(0, 0, b, v);
		
		this.owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					this.owner.activity.runOnUiThread(new CarIconToast(this));
					break;
			}
		}
		
		return true;
	}
}
