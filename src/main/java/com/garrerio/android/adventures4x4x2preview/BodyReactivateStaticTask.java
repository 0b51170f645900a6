/*
 * Runnable that switches one stored Box2D body to the static type when run.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

final class BodyReactivateStaticTask implements Runnable {
    final LevelScene scene;
    private final Body body;

    BodyReactivateStaticTask(LevelScene scene, final Body body) {
        this.scene = scene;
        this.body = body;
    }

    @Override
    public final void run() {
        body.setType(BodyType.StaticBody);
        // The off-then-on cycle makes Box2D drop the body's contacts and rebuild them under the
        // new type.
        body.setActive(false);
        body.setActive(true);
    }
}
