package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class ButtonSprite extends org.andengine.c.f.e 
{
	final GameController scene;
	private final LevelScene controls;
	ButtonSprite(final GameController scene, final org.andengine.opengl.c.c.b textureRegion, final org.andengine.opengl.d.e vbom,LevelScene controls)
	{
		super(0,-10,textureRegion,vbom); 
		this.scene=scene;
		this.controls=controls;

	}
	
	  @Override
	  public final boolean a(final org.andengine.e.b.a_2 me, float lx,float ly)
	  {
		  switch(me.e())
		  {
		  case MotionEvent.ACTION_DOWN:
			  return controls.beginRopeAim(me.b(),me.c());
		  case MotionEvent.ACTION_UP:
			  return controls.shootRope(me.b(),me.c());
		  case MotionEvent.ACTION_MOVE:
			  return controls.OnTouchRope(me.b(),me.c());	
		  }
		  return true;
	    }

}
