package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Invisible hit box over the dice of one trail generation setting. A release while the settings
 * panel is shown toggles how a re-roll picks that digit: dice on (the start) takes any value,
 * dice off keeps it within the band of the setting shown.
 */
final class DiceRollTouch extends org.andengine.c.c.b {
	final LevelSelectScene scene;
	/**
	 * Index into the scene's digitBanded array, one slot per setting.
	 */
	private final int index;
	private final org.andengine.c.f.e diceOff;
	private final org.andengine.c.f.e diceOn;

	DiceRollTouch(LevelSelectScene scene, float x, float y, float width, float height, org.andengine.opengl.d.e vertexBuffer, int index, org.andengine.c.f.e diceOff, org.andengine.c.f.e diceOn) {
		super(x, y, width, height, vertexBuffer);
		this.scene = scene;
		this.index = index;
		this.diceOff = diceOff;
		this.diceOn = diceOn;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The hit box stays registered while the panel is hidden.
		if (!this.scene.settingsPanel.y()) {
			return false;
		}
		if (event.e() == MotionEvent.ACTION_UP) {
			// Flips this setting's flag in the shared array. Both dice sprites are then set from
			// that same value, so the picture follows the flag on every release.
			boolean banded = !this.scene.digitBanded[this.index];
			this.scene.digitBanded[this.index] = banded;
			this.diceOff.c(banded);
			this.diceOn.c(!banded);
		}
		return true;
	}
}
