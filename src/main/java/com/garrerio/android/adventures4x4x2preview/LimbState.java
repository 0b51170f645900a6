/*
 * One part in a tree of parts owned by a GameController. It links to its parent and children and
 * holds its anchors, size, depth, joint limits, motor and density settings and collision flags,
 * plus fields for its Box2D Body and RevoluteJoint.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.util.ArrayList;

final class LimbState
{
	final GameController owner;
	LimbState parent;
	ArrayList<LimbState> children;
	String name;
	String specialJoint;
	String baseAnchor;
	Vector2 anchorA;
	Vector2 anchorB;
	Vector2 size;
	int depth;
	Vector2 position;
	float rotation;
	float minLimit;
	float maxLimit;
	float motorTorque;
	float density;
	float ragdollLimitLower;
	boolean hasSpringConstraint;
	boolean motorEnabled;
	boolean hasRagdollLimit;
	public float anchorLimitUpper;
	public float anchorLimitLower;
	float ragdollLimitUpper;
	Body body;
	public float anchorTorque;
	public boolean anchorMotorEnabled;
	public float anchorMotorSpeed;
	boolean hasDensity;
	public boolean worldCollides;
	public boolean neverWorldCollide;
	boolean hasAnchorLimit;
	org.andengine.c.f.a_2 texture;
	org.andengine.c.f.e sprite;
	RevoluteJoint joint;
	public boolean hasPhysicsShape;
	float motorSpeed;
	boolean hasRotateLimit;

	/**
	 * Everything starts cleared: no anchor limit, ragdoll limit or physics shape, zero anchor limits
	 * and torque, and no sprite, texture or position. Only worldCollides starts true.
	 */
	public LimbState( GameController owner, LimbState parent )
	{
		this.owner = owner;
		this.parent = parent;
		// children starts empty, and this part is not added to its parent's children here, so
		// callers must link it themselves; depth also stays 0 instead of following the parent.
		children = new ArrayList();
		depth = 0;
		hasSpringConstraint = false;
		hasDensity = false;
		density = 0.0F;
		motorTorque = 0.0F;
		motorEnabled = false;
		motorSpeed = 0.0F;
		position = null;
		sprite = null;
		texture = null;
		hasAnchorLimit = false;
		anchorLimitLower = 0.0F;
		anchorLimitUpper = 0.0F;
		ragdollLimitLower = 0.0F;
		ragdollLimitUpper = 0.0F;
		hasRagdollLimit = false;
		anchorTorque = 0.0F;
		anchorMotorEnabled = false;
		anchorMotorSpeed = 0.0F;
		hasPhysicsShape = false;
		worldCollides = true;
		neverWorldCollide = false;
	}
}
