package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.util.ArrayList;

/**
 * One node in a tree of limbs belonging to a vehicle. The parent is null at the root, and the
 * children list holds the sub-limbs.
 */
final class LimbState
{
	final GameController owner;
	LimbState parent;
	ArrayList<LimbState> children;
	String typeA;
	String typeB;
	String tag;
	Vector2 anchorA;
	Vector2 anchorB;
	Vector2 size;
	int depth;
	Vector2 position;
	float rotation;
	float minLimit;
	float maxLimit;
	float targetAngle;
	float density;
	float offsetX;
	boolean settled;
	boolean reversed;
	boolean enabled;
	public float scaleX;
	public float alpha;
	float offsetY;
	Body body;
	public float scale;
	public boolean locked;
	public float weight;
	boolean finished;
	public boolean solid;
	public boolean hidden;
	boolean visible;
	org.andengine.c.f.a_2 texture;
	org.andengine.c.f.e sprite;
	RevoluteJoint joint;
	public boolean active;
	float power;
	boolean attached;

	/**
	 * Everything starts cleared: not visible, not enabled, not active, zero alpha and scale, and
	 * no sprite, texture or position. Only solid starts true.
	 */
	public LimbState( GameController v, LimbState p )
	{
		owner = v;
		parent = p;
		children = new ArrayList();
		depth = 0;
		settled = false;
		finished = false;
		density = 0.0F;
		targetAngle = 0.0F;
		reversed = false;
		power = 0.0F;
		position = null;
		sprite = null;
		texture = null;
		visible = false;
		alpha = 0.0F;
		scaleX = 0.0F;
		offsetX = 0.0F;
		offsetY = 0.0F;
		enabled = false;
		scale = 0.0F;
		locked = false;
		weight = 0.0F;
		active = false;
		solid = true;
		hidden = false;
	}
}
