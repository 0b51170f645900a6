/*
 * Text label that shows the formatted credits; BaseTabBar creates it at 0,0 and then positions it.
 * A touch release posts a MoneyToast to the UI thread whatever the value of inputLocked, and every
 * touch returns true.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.g.b_2;
import android.view.MotionEvent;

final class MoneyLabel extends b_2 {
	final BaseTabBar owner;
	
	MoneyLabel(BaseTabBar baseTabBar, org.andengine.opengl.a.e e, CharSequence charsequence, org.andengine.c.g.c c, org.andengine.opengl.d.e v) {
		super(0, 0, e, charsequence, c, v);
		
		this.owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					this.owner.activity.runOnUiThread(new MoneyToast(this));
					break;
			}
		}
		
		return true;
	}
}
