/*
 * Each release flips the flag before applyGearRatio runs, so applyGearRatio always sees the new
 * value, and two releases restore the original gear. Other allowed events return true without any
 * change, and every event returns false while isActionAllowed(8) is false.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Button that toggles highGear and then calls applyGearRatio on release while scene state 8 is
 * enabled.
 */
final class ToggleFlagTouchHandler extends org.andengine.c.f.e {
	final LevelScene scene;

	ToggleFlagTouchHandler(LevelScene scene, float x,
			float y, org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbom) {
		super(x, y, tr, vbom);
		this.scene = scene;
	}

	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean didSomething = false;
		if (this.scene.isActionAllowed(8)) {
			switch (pTouchEvent.e()) {
			case MotionEvent.ACTION_UP:
				this.scene.highGear = !this.scene.highGear;
				this.scene.applyGearRatio();
				break;
			}
			didSomething = true;
		}
		return didSomething;
	}
}
