package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Invisible hit box over the "next" arrow of one trail generation setting: a release while the
 * settings panel is shown steps that setting to its next value and rewrites its seed digit.
 */
final class NextOptionTouch extends org.andengine.c.c.b {
	final LevelSelectScene scene;
	/**
	 * The setting index handed to onDigitChanged. The row argument is dropped, so only this index
	 * selects the setting.
	 */
	private final int index;

	// The caller passes the setting's row twice; the second copy is not needed here.
	NextOptionTouch(LevelSelectScene scene, float x, float y, float width, float height, org.andengine.opengl.d.e vertexBuffer, int index, int row) {
		super(x, y, width, height, vertexBuffer);
		this.scene = scene;
		this.index = index;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The hit box stays registered while the panel is hidden.
		if (!this.scene.settingsPanel.y()) {
			return false;
		}
		if (event.e() == MotionEvent.ACTION_UP) {
			this.scene.onDigitChanged(this.index);
		}
		return true;
	}
}
