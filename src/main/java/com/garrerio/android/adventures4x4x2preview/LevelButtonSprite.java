/*
 * Handles touches on a folder tile, telling a tap from a drag. ACTION_DOWN records the start point
 * and copies the folder's startX and the event's b() into the scene's scrollOriginX and
 * touchDownX. ACTION_UP without a drag opens the child menu, shows the return button, and shows
 * extra controls for the custom and procedural folders.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import android.view.MotionEvent;

final class LevelButtonSprite extends org.andengine.c.f.e
{
	final LevelGroup group;
	Vector2 touchStart;
	boolean hasDragged;
	
	LevelButtonSprite(LevelGroup group,float p_x,float p_y,org.andengine.opengl.c.c.b p_texture_region,org.andengine.opengl.d.e p_armature)
	{
		super(p_x,p_y,p_texture_region,p_armature);
		this.group=group;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 event,float x,float y)
	{
		switch(event.e())
		{
		case MotionEvent.ACTION_DOWN:
			this.hasDragged=false;this.touchStart=new Vector2(x,y);
			this.group.scene.scrollOriginX=this.group.scene.folder.startX;
			this.group.scene.touchDownX=event.b();
			break;
		case MotionEvent.ACTION_UP:
			if(!this.hasDragged)
			{
				if(((Adventures4x4Activity)this.group.scene.activity).slideHintPending)
				{
					((Adventures4x4Activity)this.group.scene.activity).slideHintPending=false;
					this.group.scene.slideHint.c(false);
				}
				this.group.scene.setFolder(((MenuPanel)this.eh).childMenu);
				this.group.scene.returnButton.c(true);
				
				// The sync button is enabled only for the custom folder, and only when the full
				// game is unlocked.
				if(((MenuPanel)this.eh).childMenu.path.endsWith("/levels/custom"))
					if(((Adventures4x4Activity)this.group.scene.activity).fullGameUnlocked)
							this.group.scene.syncRemoteButton.c(true);
				if (((MenuPanel)this.eh).childMenu.path.endsWith("procedural_trails_1"))
				{
					this.group.scene.seedText.c(true);
					this.group.scene.regenerateSeedButton.c(true);
					this.group.scene.seedEditButton.c(true);
					this.group.scene.settingsPanel.c(true);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A null touchStart (no ACTION_DOWN seen) counts as a drag; once set, hasDragged stays
			// true until the next ACTION_DOWN.
			if(this.touchStart==null || this.hasDragged || touchStart.dst(x,y)>20.0f)
			{
				this.hasDragged=true;
			}
			break;
		default:break;
		}
		
		// After a drag this returns false, so the event is reported as not handled.
		return !this.hasDragged;
	}
}
