/*
 * Runnable that, when run, turns off the angle limit of the given revolute joint; the contact
 * listener passed in is only stored.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

final class JointLimitReleaseTask implements Runnable {
    final GameContactListener owner;
    private final RevoluteJoint joint;

    JointLimitReleaseTask(GameContactListener owner, RevoluteJoint joint) {
        super();
        this.owner = owner;
        this.joint = joint;
    }

    @Override
    public final void run() {
        this.joint.enableLimit(false);
    }
}
