package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Invisible hit box over the lock of one trail generation setting: a release while the settings
 * panel is shown locks or unlocks that setting, so a re-roll keeps or changes its seed digits.
 */
final class LockToggleTouch extends org.andengine.c.c.b {
	final LevelSelectScene scene;
	/**
	 * Index into the scene's lockedDigits array, one slot per setting.
	 */
	private final int index;
	private final org.andengine.c.f.e lockShut;
	private final org.andengine.c.f.e lockOpen;

	LockToggleTouch(LevelSelectScene scene, float x, float y, float width, float height, org.andengine.opengl.d.e vertexBuffer, int index, org.andengine.c.f.e lockShut, org.andengine.c.f.e lockOpen) {
		super(x, y, width, height, vertexBuffer);
		this.scene = scene;
		this.index = index;
		this.lockShut = lockShut;
		this.lockOpen = lockOpen;
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The hit box stays registered while the panel is hidden.
		if (!this.scene.settingsPanel.y()) {
			return false;
		}
		if (event.e() == MotionEvent.ACTION_UP) {
			// Flips the shared lockedDigits flag for this setting. Both lock sprites are then set
			// from that same value, so after each release the picture matches the flag.
			boolean locked = !this.scene.lockedDigits[this.index];
			this.scene.lockedDigits[this.index] = locked;
			this.lockShut.c(locked);
			this.lockOpen.c(!locked);
		}
		return true;
	}
}
