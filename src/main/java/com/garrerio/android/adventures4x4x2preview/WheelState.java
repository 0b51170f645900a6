package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

public final class WheelState
{
	public int index;
	public float health;
	public boolean broken;
	public org.andengine.c.f.e spriteA;

	public org.andengine.c.f.e spriteB;

	public org.andengine.c.f.e spriteC;

	WheelJoint joint;
	Vector2 anchor;
	final GameController owner;
	boolean active;
	float power;
	public int frame;

	/**
	 * A new wheel starts active, with its power at zero, not broken, and on the given frame.
	 */
	public WheelState( GameController owner, int frame )
	{
		this.owner = owner;
		active = true;
		power = 0.0F;
		this.frame = frame;
		broken = false;
	}
}
