package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

public final class WheelState
{
	public int index;
	public float friction;
	public boolean looping;
	public org.andengine.c.f.e spriteA;

	public org.andengine.c.f.e spriteB;

	public org.andengine.c.f.e spriteC;

	WheelJoint joint;
	Vector2 anchor;
	final GameController owner;
	boolean active;
	float timer;
	public int frame;

	/**
	 * A new wheel starts active, with its timer at zero, not looping, and on frame f.
	 */
	public WheelState( GameController v, int f )
	{
		owner = v;
		active = true;
		timer = 0.0F;
		frame = f;
		looping = false;
	}
}
