/*
 * Button for the help entry: on ACTION_UP it calls the scene's showDownloadError(), and it reports
 * every touch event as handled by returning true.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class WebLinkButton extends org.andengine.c.f.e
{
	final LevelGroup group;
	
	WebLinkButton(LevelGroup group,float x,float y,org.andengine.opengl.c.c.b regionTex,org.andengine.opengl.d.e armature)
	{
		super(x,y,regionTex,armature);
		this.group=group;
		
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 event,float x,float y)
	{
		switch(event.e())
		{
			case MotionEvent.ACTION_UP:
				this.group.scene.showDownloadError();					
				break;
			default:break;
		}
		return true;
	}
}
