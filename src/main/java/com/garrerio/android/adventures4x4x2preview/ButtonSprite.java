/*
 * Sends touches on this sprite to the level's rope methods, chosen by comparing me.e() with
 * MotionEvent action constants. Each call passes me.b() and me.c(), and the level's return value
 * becomes this method's result.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class ButtonSprite extends org.andengine.c.f.e 
{
	final GameController vehicle;
	private final LevelScene level;
	ButtonSprite(final GameController scene, final org.andengine.opengl.c.c.b textureRegion, final org.andengine.opengl.d.e vbom,LevelScene controls)
	{
		// The sprite always starts at (0, -10), whatever the caller wants.
		super(0,-10,textureRegion,vbom); 
		this.vehicle=scene;
		this.level=controls;

	}
	
	  @Override
	  public final boolean a(final org.andengine.e.b.a_2 me, float lx,float ly)
	  {
		  switch(me.e())
		  {
		  case MotionEvent.ACTION_DOWN:
			  return level.beginRopeAim(me.b(),me.c());
		  case MotionEvent.ACTION_UP:
			  return level.shootRope(me.b(),me.c());
		  case MotionEvent.ACTION_MOVE:
			  return level.OnTouchRope(me.b(),me.c());	
		  }
		  // Any other action returns true without calling the level.
		  return true;
	    }

}
