package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;

/**
 * State for one prop slot: its body, its joints, a trigger slot and links to up to 8 child slots.
 */
final class PropSlot {
    public Body body;
    public float angleB;
    public PrismaticJoint prismaticJoint;
    public boolean ignoreCollisions;
    boolean active;
    public float angleA;
    PropSlot[] childSlots;
    boolean grabbed;
    int stateIndex;
    public RevoluteJoint revoluteJoint;
    // The only object whose contact fires this slot's object action ("soid" in the level file);
    // a slot without one fires no action at all.
    PropSlot triggerSlot;
    boolean locked;
    final LevelScene game;
    float density;
    int fixtureCount;
    float massScale;
    public WeldJoint weldJoint;
    int linkIndex;
    public org.andengine.c.f.e touchArea;
    int kind;
    int jointCount;
    boolean dragging;

    public PropSlot(LevelScene game) {
        super();
        this.game = game;
        this.childSlots = new PropSlot[8];
        this.reset();
    }

    /**
     * Returns every field to its empty state, with density 1 and massScale 0, so a slot can be
     * used again.
     */
    final void reset() {
        this.body = null;
        this.touchArea = null;
        int i;
        for(i = 0; i < 8; ++i) {
            this.childSlots[i] = null;
        }

        this.dragging = false;
        this.grabbed = false;
        this.jointCount = 0;
        this.fixtureCount = 0;
        this.triggerSlot = null;
        this.locked = false;
        this.active = false;
        this.ignoreCollisions = false;
        this.revoluteJoint = null;
        this.weldJoint = null;
        this.prismaticJoint = null;
        this.massScale = 0f;
        this.density = 1f;
        this.linkIndex = 0;
        this.stateIndex = 0;
    }
}
