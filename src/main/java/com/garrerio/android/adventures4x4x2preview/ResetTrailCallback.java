/*
 * Each firing calls updateEngineSound with knobRestY, then calls e() on the row-0 entry of
 * engineLoopSounds at the vehicle's soundType index.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class ResetTrailCallback implements a {
	final LevelScene scene;

	ResetTrailCallback(LevelScene scene) {
		this.scene = scene;
	}

	public final void a(org.andengine.b.b.c.b pTimerHandler) {
		this.scene.updateEngineSound(this.scene.knobRestY);
		this.scene.engineLoopSounds[0][this.scene.vehicle.soundType]
				.e();
	}
}
