package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Remote sync button of the custom trails folder: a release while it is shown downloads the
 * changed custom trails.
 */
final class MenuTouch extends org.andengine.c.f.e {
	final LevelSelectScene scene;

	MenuTouch(LevelSelectScene scene, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer) {
		super(x, y, region, vertexBuffer);
		this.scene = scene;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The button stays registered while hidden outside the custom folder.
		if (!this.y()) {
			return false;
		}
		// Each release calls downloadLevels once. Down and move events return true without acting.
		if (event.e() == MotionEvent.ACTION_UP) {
			this.scene.downloadLevels();
		}
		return true;
	}
}
