/*
 * Runnable that switches one stored Box2D body to the dynamic type when run.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

final class BodyReactivateDynamicTask implements Runnable {
    final LevelScene scene;
    private final Body body;

    BodyReactivateDynamicTask(LevelScene scene, final Body body) {
        this.scene = scene;
        this.body = body;
    }

    @Override
    public final void run() {
        body.setType(BodyType.DynamicBody);
        // Turning the body off and on again makes Box2D destroy and recreate its broad-phase
        // proxies and contacts.
        body.setActive(false);
        body.setActive(true);
    }
}
