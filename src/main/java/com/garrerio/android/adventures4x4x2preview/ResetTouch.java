package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Re-roll button of the trail generation settings: a release while it is shown makes a new seed,
 * keeping the locked settings.
 */
final class ResetTouch extends org.andengine.c.f.e {
	final LevelSelectScene scene;

	ResetTouch(LevelSelectScene scene, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer) {
		super(0.0F, 0.0F, region, vertexBuffer);
		this.scene = scene;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The button stays registered while hidden outside the autogen folder.
		if (!this.y()) {
			return false;
		}
		if (event.e() == MotionEvent.ACTION_UP) {
			// regenerateSeed is static and takes the scene, so each release acts on this scene's
			// seed and locked settings.
			LevelSelectScene.regenerateSeed(this.scene);
		}
		return true;
	}
}
