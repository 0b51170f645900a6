/*
 * Runnable that, each time it runs, calls scene.axleBreakSound.e() first and then passes its
 * stored wheel joint to scene.physicsWorld.a.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

final class WheelJointRemoveTask implements Runnable {

    final LevelScene scene;
    private final WheelJoint joint;

    WheelJointRemoveTask(LevelScene scene, final WheelJoint joint) {
        this.scene = scene;
        this.joint = joint;
    }

    @Override
    public final void run() {
        scene.axleBreakSound.e();
        scene.physicsWorld.a(joint);
    }
}
