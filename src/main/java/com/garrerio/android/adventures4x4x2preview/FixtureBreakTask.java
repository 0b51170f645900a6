/*
 * Runnable that holds one fixture and its BodyData and, when run, passes both to scene.breakObject
 * without checks of its own.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Fixture;

final class FixtureBreakTask implements Runnable {

    final LevelScene scene;
    private final Fixture fixture;
    private final BodyData data;

    FixtureBreakTask(LevelScene scene, final Fixture fixture, final BodyData data) {
        this.scene = scene;
        this.fixture = fixture;
        this.data = data;
    }

    @Override
    public final void run() {
        this.scene.breakObject(fixture, data);
    }
}
