/*
 * Presses and moves do nothing but still return true while isActionAllowed(0) holds, so they are
 * consumed. When it does not hold, every event returns false and postUiTask is not called.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Button that calls postUiTask on release while scene state 0 is enabled.
 */
final class ButtonTwoTouchHandler extends org.andengine.c.f.e {
	final LevelScene scene;

	ButtonTwoTouchHandler(LevelScene scene, float x, float y,
			org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbom) {
		super(x, y, tr, vbom);
		this.scene = scene;
	}

	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean didSomething = false;
		if (this.scene.isActionAllowed(0)) {
			switch (pTouchEvent.e()) {
			case MotionEvent.ACTION_UP:
				this.scene.postUiTask();
				break;
			}
			didSomething = true;
		}
		return didSomething;
	}
}
