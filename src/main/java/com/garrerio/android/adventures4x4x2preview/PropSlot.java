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
    public float posY;
    public PrismaticJoint prismaticJoint;
    public boolean ignoreCollisions;
    boolean vehicleTriggerRepeats;
    public float posX;
    PropSlot[] childSlots;
    boolean vehicleTriggerArmed;
    int objectActionCode;
    public RevoluteJoint revoluteJoint;
    // The only object whose contact fires this slot's object action ("soid" in the level file);
    // a slot without one fires no action at all.
    PropSlot triggerSlot;
    boolean objectTriggerRepeats;
    final LevelScene game;
    float motorDirection;
    int vehicleActionFlags;
    float motorSpeed;
    public WeldJoint weldJoint;
    int vehicleActionCode;
    public org.andengine.c.f.e touchArea;
    int objectId;
    int objectActionFlags;
    boolean objectTriggerArmed;

    public PropSlot(LevelScene game) {
        super();
        this.game = game;
        this.childSlots = new PropSlot[8];
        this.reset();
    }

    /**
     * Returns every field to its empty state, with motorDirection 1 and motorSpeed 0, so a slot can be
     * used again.
     */
    final void reset() {
        this.body = null;
        this.touchArea = null;
        int i;
        for(i = 0; i < 8; ++i) {
            this.childSlots[i] = null;
        }

        this.objectTriggerArmed = false;
        this.vehicleTriggerArmed = false;
        this.objectActionFlags = 0;
        this.vehicleActionFlags = 0;
        this.triggerSlot = null;
        this.objectTriggerRepeats = false;
        this.vehicleTriggerRepeats = false;
        this.ignoreCollisions = false;
        this.revoluteJoint = null;
        this.weldJoint = null;
        this.prismaticJoint = null;
        this.motorSpeed = 0f;
        this.motorDirection = 1f;
        this.vehicleActionCode = 0;
        this.objectActionCode = 0;
    }
}
