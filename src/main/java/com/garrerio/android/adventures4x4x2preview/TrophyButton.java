/*
 * Button for the autogen entry: on ACTION_UP it starts a level with null track data. If a trophy
 * mode was on, it first posts TrophyUnavailableToast and sets trophy challenge mode to 0. It
 * returns true for every event.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class TrophyButton extends org.andengine.c.f.e
{
	final LevelGroup group;
	
	TrophyButton(LevelGroup group1,float p_x,float p_y,org.andengine.opengl.c.c.b p_texture_region, org.andengine.opengl.d.e p_armature)
	{
		super(p_x,p_y,p_texture_region,p_armature);
		this.group=group1;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 event,float x,float y)
	{
		switch(event.e())
		{
			case MotionEvent.ACTION_UP:
			if(((Adventures4x4Activity)this.group.scene.activity).trophyMode!=0)
			{
					this.group.scene.activity.runOnUiThread(new TrophyUnavailableToast(this));
					((Adventures4x4Activity)this.group.scene.activity).gameManager.setTrophyChallengeMode(0,false);
			}
				((Adventures4x4Activity)this.group.scene.activity).gameManager.startLevel(null);
				break;
			
			default:
				break;
		}
		return true;
	}
}
