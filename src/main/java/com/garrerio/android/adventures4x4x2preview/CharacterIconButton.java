/*
 * Character head icon that answers a touch release with a toast about changing characters; it
 * ignores inputLocked and returns true for every event.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class CharacterIconButton extends org.andengine.c.f.e {
	
	final BaseTabBar owner;
	
	CharacterIconButton(BaseTabBar baseTabBar, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(0, 0, b, v);
		
		this.owner = baseTabBar;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!super.a(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
			switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_UP:
					this.owner.activity.runOnUiThread(new CharacterIconToast(this));
					break;
			}
		}
		
		return true;
	}
}
