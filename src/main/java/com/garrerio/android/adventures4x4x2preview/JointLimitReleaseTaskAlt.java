/*
 * Runnable that, when run, disables the limit on its revolute joint, the same as
 * JointLimitReleaseTask; the contact listener passed in is only stored.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

final class JointLimitReleaseTaskAlt implements Runnable {
    final GameContactListener owner;
    private final RevoluteJoint joint;

    JointLimitReleaseTaskAlt(GameContactListener owner, RevoluteJoint joint) {
        super();
        this.owner = owner;
        this.joint = joint;
    }

    @Override
    public final void run() {
        this.joint.enableLimit(false);
    }
}
