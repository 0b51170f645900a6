/*
 * Runnable that, when run, hands its stored revolute joint to scene.physicsWorld.a. The joint is
 * fixed at construction.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

final class RevoluteJointRemoveTask implements Runnable {

    final LevelScene scene;
    private final RevoluteJoint joint;

    RevoluteJointRemoveTask(LevelScene scene, final RevoluteJoint joint) {
        this.scene = scene;
        this.joint = joint;
    }

    @Override
    public final void run() {
        scene.physicsWorld.a(joint);
    }
}
