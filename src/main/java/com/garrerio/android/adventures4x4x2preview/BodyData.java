/*
 * Holds bookkeeping for one game body: public tuning values, state flags, optional joint
 * references, a Box2D body and the display settings a level file gives a prop. Every constructor
 * ends up in the three-argument form, which resets flags and counters and leaves body null.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

public final class BodyData
{
	public int category; 
	public float mass;
	public float power;
	public float friction;
	public boolean owned;
	public String label;
	public int vehicleId;
	
	int overlapCount;
	WheelJoint chassis;
	RevoluteJoint steeringJoint;
	String name;
	boolean active;
	float breakStrength;
	boolean beingPlaced;
	boolean dead;
	boolean selected;
	
	boolean isTerrain;
	boolean isWinchPole;
	
	int slot;
	int level;
	
	int index;
	
	org.andengine.c.f.e sprite;
	long timestamp;
	Body body;
	// Object settings the level file gives a prop (z order, shape type, scale, size, mirroring).
	int zIndex;
	int shapeType;
	float scale;
	float width;
	float height;
	boolean mirrored;
	
	
	
	/**
	 * A null level becomes 0 instead of being unboxed, which would throw NullPointerException.
	 * Fields not set here, such as mass, category and both joints, keep Java defaults of zero,
	 * false or null.
	 */
	public BodyData(boolean beingPlaced, Integer level, String name)
	{
		isWinchPole=false;
		isTerrain=false;
		index=0;
		active=false;
		this.beingPlaced=beingPlaced;
		overlapCount=0;
		dead=false;
		body=null;
		this.name=name;
		selected=false;
		breakStrength = 0;
		
		this.level=0;
		if (level!=null) this.level=level;
		timestamp=0;
	}
	
	public BodyData(Integer level, String name)
	{
		this(false,level,name);
	}
	
	/**
	 * Delegates first and then sets index, replacing the 0 that the delegated constructor wrote.
	 */
	public BodyData(int index,Integer level, String name)
	{
		this(false,level,name);
		this.index=index;	
	}


}
