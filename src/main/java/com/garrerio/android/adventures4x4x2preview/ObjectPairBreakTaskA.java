/*
 * Runnable built by GameContactListener for fixture A of an object-object contact. When run, it
 * passes that fixture and its BodyData to the listener's scene.breakObject.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Fixture;

final class ObjectPairBreakTaskA implements Runnable {

    final GameContactListener listener;
    private final Fixture fixture;
    private final BodyData data;

    ObjectPairBreakTaskA(GameContactListener listener,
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
