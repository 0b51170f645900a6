package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Return button of the trails tab: a release while it is shown goes back from a folder to the
 * top strip and hides the folder's extra controls.
 */
final class BackTouch extends org.andengine.c.f.e {
	/**
	 * The scene whose selection is reset on release.
	 */
	final LevelSelectScene scene;

	BackTouch(LevelSelectScene scene, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer) {
		super(x, y, region, vertexBuffer);
		this.scene = scene;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The button stays registered while hidden at the top level, so only a shown one reacts.
		if (!this.y()) {
			return false;
		}
		// Only a release resets the selection. Down and move events still return true but do
		// nothing else.
		if (event.e() == MotionEvent.ACTION_UP) {
			this.scene.resetSelection();
		}
		return true;
	}
}
