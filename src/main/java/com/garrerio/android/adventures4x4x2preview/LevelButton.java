/*
 * Handles touches on a level tile: only ACTION_UP does anything. A gift-locked tile opens
 * UnlockDialog2 unless the full game or a lockType 3 unlock applies. Otherwise the mode decides
 * whether the level may start. With trophyMode 0, the track's gameType is checked against vehicle
 * flags on the scene, and a toast is posted for each missing one. In a trophy mode, the matching
 * TrailInfo goes to the scene's saveVehicleTrophy, and its result gates the start. When allowed,
 * selectedFolderIndex is set and the game manager starts the level.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class LevelButton extends org.andengine.c.f.e
{
	final LevelGroup group;
	/**
	 * Lock state and gift type (0 to 3) as LevelGroup computed them when building this tile.
	 */
	private final boolean giftLocked;
	private final int lockType;
	private final int folderIndex;
	private final TrailInfo bronzeTrophy,silverTrophy,goldTrophy;
	LevelButton(LevelGroup group,float x,float y,org.andengine.opengl.c.c.b regionTex,org.andengine.opengl.d.e armature,boolean giftLock,int lockType1,TrailInfo bronzeTrophy,TrailInfo silverTrophy,TrailInfo goldTrophy,int folderIndex)
	{
		super(x,y,regionTex,armature);
		this.group=group;
		this.giftLocked=giftLock;
		this.lockType=lockType1;
		this.bronzeTrophy=bronzeTrophy;
		this.silverTrophy=silverTrophy;
		this.goldTrophy=goldTrophy;
		this.folderIndex=folderIndex;
	}
	
	@Override
	public final boolean a(org.andengine.e.b.a_2 event,float x,float y)
	{
		String path;
		switch(event.e())
		{
		case MotionEvent.ACTION_UP:
			
			// Only lockType 3 can be lifted here, by isGlMode(); other gift types stay locked
			// unless fullGameUnlocked is true.
			boolean facebookUnlocked=false;
			if(this.giftLocked)
			{
				if(this.lockType==3)
				{
					if(((Adventures4x4Activity)this.group.scene.activity).isGlMode())
					{
						facebookUnlocked=true;
					}
				}
			}
			
			// Example: giftLocked with lockType 2 and fullGameUnlocked false posts UnlockDialog2
			// and never reaches startLevel.
			if(this.giftLocked && !((Adventures4x4Activity)this.group.scene.activity).fullGameUnlocked && !facebookUnlocked)
			{
				this.group.scene.activity.runOnUiThread(new UnlockDialog2(this,this.lockType));
			}
			else
			{
				// eh holds the MenuPanel that LevelGroup set; e.g. parent path "levels/easy" and
				// name "03.xml" give "levels/easy/03.xml".
				path=((MenuPanel)this.eh).parentMenu.path+"/"+((MenuPanel)this.eh).name;
				LevelData tinf=this.group.scene.getTrackInfo(path,false);
				boolean canPlay=true;
				((Adventures4x4Activity)this.group.scene.activity).autoPlay=false;
				
				// autoPlay was cleared just above, so it is true only when this press consumes a
				// pending auto-play.
				if(((Adventures4x4Activity)this.group.scene.activity).trophyMode==0)
				{
					if(((MenuPanel)this.eh).menuManager.autoPlayPending)
					{
						this.group.scene.getTrackInfo(((MenuPanel)this.eh).menuManager.autoPlayTrack,false);
						((Adventures4x4Activity)this.group.scene.activity).autoPlay=true;
					}
					else if (tinf.gameType==1){
						
						if(!this.group.scene.hasTowBall)
						{
							canPlay=false;
							this.group.scene.activity.runOnUiThread(new TowBallToast(this));
						}
					}else if(tinf.gameType==2)
					{
						if(!this.group.scene.hasStandardOption)
						{
							canPlay=false;
							this.group.scene.activity.runOnUiThread(new CargoTrayToast(this));
						}
					}
					else if(tinf.gameType==3)
					{
						// gameType 3 needs both isTowVehicle and hasTowRope; the three branches
						// pick a toast for both missing or for the single missing one.
						if(!this.group.scene.isTowVehicle && !this.group.scene.hasTowRope)
						{
							canPlay=false;
							this.group.scene.activity.runOnUiThread(new TowHookRopeToast(this));
						}
						else if(!this.group.scene.isTowVehicle)
						{
							canPlay=false;
							this.group.scene.activity.runOnUiThread(new TowHookToast(this));
						}
						else if(!this.group.scene.hasTowRope)
						{
							canPlay=false;
							this.group.scene.activity.runOnUiThread(new TowRopeToast(this));
						}
						
					}
				} else
				{
					
					// Any other trophyMode value leaves canPlay true, so the level starts without
					// a trophy check.
					switch(((Adventures4x4Activity)this.group.scene.activity).trophyMode)
					{
					
					case 1:canPlay=this.group.scene.saveVehicleTrophy(this.bronzeTrophy);break;
					case 2:canPlay=this.group.scene.saveVehicleTrophy(this.silverTrophy);break;
					case 3:canPlay=this.group.scene.saveVehicleTrophy(this.goldTrophy);break;
					default:break;
					}
					
				}

				// The track info is fetched again here, not reused from tinf, and selectedFolderIndex is
				// set before the level starts.
				if(canPlay==true){
					
				
					((Adventures4x4Activity)this.group.scene.activity).selectedFolderIndex=this.folderIndex;
					((Adventures4x4Activity)this.group.scene.activity).gameManager.startLevel(this.group.scene.getTrackInfo(path,false));
				
				}
			}
			break;
		default:break;
		}
		
		// Returns true for every action, so the touch is always reported as handled.
		return true;
	}
}
