/*
 * Runnable that, when run, hands its stored weld joint to scene.physicsWorld.a. The joint is fixed
 * at construction.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.joints.WeldJoint;

final class WeldJointRemoveTask implements Runnable {

    final LevelScene scene;
    private final WeldJoint joint;

    WeldJointRemoveTask(final LevelScene scene, final WeldJoint joint) {
        this.scene = scene;
        this.joint = joint;
    }

    @Override
    public final void run() {
    	this.scene.physicsWorld.a(joint);
    }
}
