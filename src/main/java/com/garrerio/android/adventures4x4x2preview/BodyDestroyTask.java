/*
 * Runnable that, when run, passes one stored Box2D body to scene.physicsWorld.a and does nothing
 * else.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;

final class BodyDestroyTask implements Runnable {

    final LevelScene scene;
    private final Body body;

    BodyDestroyTask(LevelScene scene, final Body body) {
        this.scene = scene;
        this.body = body;
    }

    @Override
    public final void run() {
        this.scene.physicsWorld.a(body);
    }
}
