/*
 * Runnable built by GameContactListener in the Vehicle->Object branch for fixture A. When run, it
 * passes that fixture and its BodyData to scene.breakObject.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Fixture;

final class VehicleBreakTaskA implements Runnable {

    final GameContactListener listener;
    private final Fixture fixture;
    private final BodyData data;

    VehicleBreakTaskA(GameContactListener listener,
    		final Fixture fixture, final BodyData data) {
        this.listener = listener;
        this.fixture = fixture;
        this.data = data;
    }

    @Override
    public final void run() {
    	listener.scene.breakObject(fixture, data);
    }
}
