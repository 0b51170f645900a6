/*
 * Builds one menu level of the level-select scene. In mode 0, each sub-folder whose manifest names
 * an icon becomes a folder tile placed left to right. In mode 1, each level file becomes a level
 * tile, and the tiles are then laid out in a centred grid of up to six per row. Listings come from
 * the app's assets or a file-system directory, or are replaced by a single "autogen" or "help"
 * entry. Every tile is a MenuPanel added to items. Level tiles are also added to the scene's
 * levelEntries, with their LevelData filled in. loadLevels is the entry point; loadFolderManifest
 * builds child groups through LevelSelectScene.loadManifestFor.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class LevelGroup
{
	/**
	 * 0 builds folder tiles, 1 builds level tiles; any other value adds nothing and skips layout.
	 */
	private int mode;
	/**
	 * Handed to every LevelButton, which copies it into the activity's selectedFolderIndex when a
	 * level starts.
	 */
	private int folderIndex;
	String path;
	private boolean fromFileSystem;
	ArrayList items;
	final LevelSelectScene scene;
	/**
	 * Next x for a folder tile in mode 0; starts at half the scene margin and grows by each icon's
	 * b() plus the margin.
	 */
	private float cursorX;
	/**
	 * How far the folder row reaches past the scene width; clamped so it is never negative.
	 */
	float scrollWidth;
	float startX;
	
	/**
	 * Set by the creating group on the child returned from loadManifestFor.
	 */
	LevelGroup parent;
	
	public LevelGroup(LevelSelectScene scene,int mode,String path,int folderIndex,boolean fromFileSystem)
	{
		this.scene=scene;
		this.items=new ArrayList();
		this.mode=mode;
		this.cursorX=scene.margin/2;
		this.scrollWidth=0;
		this.path=path;
		this.fromFileSystem=fromFileSystem;
		this.folderIndex=folderIndex;
	}
	
	/**
	 * Places six sprites at fixed fractions of the button's b() and h(); e.g. with 200 and 100 the
	 * bronze medal sits at (10, 68.5). Each one starts with c(false).
	 */
	private void createMedalSprites(MenuPanel button)
	{
		float hx=button.button.b();
		float hy=button.button.h();
		
		button.bronzeMedal=new org.andengine.c.f.e(0.050f*hx,0.685f*hy,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_bronze.png"),this.scene.activity.s());
		button.silverMedal=new org.andengine.c.f.e(0.305f*hx,0.685f*hy,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_silver.png"),this.scene.activity.s());
		button.goldMedal=new org.andengine.c.f.e(0.170f*hx,0.445f*hy,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_gold.png"),this.scene.activity.s());
		
		button.goldTrophy=new org.andengine.c.f.e(0.470f*hx,0.450f*hy,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_trophy.png"),this.scene.activity.s());
		button.silverTrophy=new org.andengine.c.f.e(0.575f*hx,0.525f*hy,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_trophy_silver.png"),this.scene.activity.s());
		button.bronzeTrophy=new org.andengine.c.f.e(0.450f*hx,0.600f*hy,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_trophy_bronze.png"),this.scene.activity.s());
		
		button.bronzeMedal.c(false);button.silverMedal.c(false);button.goldMedal.c(false);button.bronzeTrophy.c(false);button.silverTrophy.c(false);button.goldTrophy.c(false);
	}
		
	/**
	 * Reads current_path/folder/manifest.xml from assets and keeps the icon attribute of the last
	 * folder_manifest tag. IO and parse errors are only printed, and a folder without a non-empty
	 * icon gets no tile.
	 */
	private void loadFolderManifest(String current_path,String folder,int index)
	{
		String filename=current_path+"/"+folder+"/manifest.xml";
		XmlPullParser parser=null;
		AssetManager assetManager=this.scene.activity.getAssets();
		String icon="";
		
		try{
			InputStream inputStream= assetManager.open(filename);
			XmlPullParserFactory xmlfac = XmlPullParserFactory.newInstance();
			
			parser=xmlfac.newPullParser();
			parser.setInput(inputStream,"UTF-8");
			if(parser!=null){
				while (parser.getEventType()!=XmlPullParser.END_DOCUMENT){
					if(parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("folder_manifest")){
						icon=parser.getAttributeValue(null,"icon");
					}
					parser.next();
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		// getAttributeValue gives null when the attribute is absent, which this test also rejects.
		if(icon!=null && !icon.equals("")){
			 //create a menuPanel with custom button size and icon
		    MenuPanel entry=new MenuPanel(this.scene,folder,this,null,false);
		    entry.region=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a(icon);
			// Folders are placed along x.
			entry.x=this.cursorX;
			// Example: margin 20, width 800, two icons with b() 300 move the cursor 10, 330, 650,
			// so scrollWidth is 640 minus 800, clamped to 0; a third icon gives 970 and
			// scrollWidth 160.
			this.cursorX+=(entry.region.b()+this.scene.margin);
			this.scrollWidth=(this.cursorX-(this.scene.margin/2))-this.scene.width;
			if(this.scrollWidth<0.0f)this.scrollWidth=0.0f;
			// y is half the scene height minus half of region.c().
			entry.y=this.scene.height/2 - entry.region.c()/2;
			
			// The child group is built for this folder's path and its countIndex; a null result
			// leaves childMenu null and no parent is set.
			entry.childMenu=LevelSelectScene.loadManifestFor(this.scene,current_path+"/"+folder,index);
			if(entry.childMenu!=null)entry.childMenu.parent=this;
			entry.button=new LevelButtonSprite(this,entry.x,entry.y,entry.region,this.scene.activity.s());
			// eh links the sprite back to this panel; LevelButtonSprite casts it to reach
			// childMenu.
			entry.button.eh=entry;
			this.items.add(entry);
		}
	}
	
	
	/**
	 * Fills items from one listing and, in mode 1, runs the grid layout. An IOException is
	 * printed, and the layout still runs on whatever was added before it.
	 */
	public final void loadLevels(String current_path,boolean fromFileSystem,boolean autogenInFolder)
	{
		String[] list;
		AssetManager assetManager=this.scene.activity.getAssets();
		
		try
		{
			if(fromFileSystem)
			{
				File folder=new File(current_path);
				String[] listing=null;
				
				File[] files=folder.listFiles();
				// A file-system folder is listed only when it has files and the full game is
				// unlocked; otherwise the single "help" entry is used.
				if(files!=null && files.length>0  && ((Adventures4x4Activity)this.scene.activity).fullGameUnlocked)
				{
					
					
					   listing = new String[files.length];
					   int i=0;
					   for (File file : files) { 
						    // Only names are kept, so later paths are rebuilt from current_path.
						    listing[i]=new String(file.getName()); 
						    i++;
						} 
					
				}
				
				
				if(listing!=null)
				{
					list=listing;
				}
				else
				{
					list=new String[1];
					list[0]=new String("help");
				}
			}
			else
			{
				// autogenInFolder swaps the asset listing for the one "autogen" entry.
				if (autogenInFolder)
				{
					list=new String[1];
					list[0]=new String("autogen");
				}
				else
				{
					list=assetManager.list(current_path);
				}
			}
			// index counts every non-manifest entry in mode 1 from 1, including non-xml files; it
			// drives both the shown number and the lock above 12. countIndex numbers folders in
			// mode 0.
			int index=1;
			int countIndex=0;
			if (list!=null){
			LevelData previousLevel=null;
			
			// Name order sets tile order and numbering, e.g. "01.xml" before "10.xml", but
			// "10.xml" before "2.xml".
			Arrays.sort(list);
			//mode 0 lists sub-folders, mode 1 lists the levels of a folder
			for(String file:list)
			{
				
					// Skipping the manifest keeps it out of both counters.
					if(!file.equals("manifest.xml"))
					{
						switch(this.mode)
						{
						case 0:
							{
							this.loadFolderManifest(current_path, file,countIndex);
							countIndex++;
							}
							break;
						case 1:
							{
							
							if(file.equals("autogen"))
							{
									//create a menuPanel with the button and levels
										
									LevelData levelData=this.scene.getTrackInfo(current_path+"/"+file, true);
									// Setting previousLevel lets a following .xml level become
									// this entry's next.
									previousLevel=levelData;
									levelData.name=file;
									levelData.label=current_path;
									levelData.fromFileSystem=fromFileSystem;
									MenuPanel entry=new MenuPanel(this.scene,file,this,levelData,fromFileSystem);
									this.scene.levelEntries.add(entry);
									entry.region=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_label_autogen.png");
				
									//horizontal centre of the left half between the side paddings
									float buttonX=this.scene.paddingX+((this.scene.width-(2*this.scene.paddingX))/2)/2;
									
									// Example: paddingX 40 and width 800 give buttonX 40 + 720/2/2
									// = 220, so the tile's x is 220 minus half of region.b().
									entry.button=new TrophyButton(this,buttonX-(entry.region.b()/2),(this.scene.height/2) - entry.region.c(),entry.region,this.scene.activity.s());
									entry.text=new b_2(0,0,((Adventures4x4Activity)this.scene.activity).largeFont,"0",new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.scene.activity.s());
									entry.text.d(entry.button.b()*0.3f - entry.text.b()/2, entry.text.h()*0.2f);
				
									entry.text.c(false);
									entry.button.b(entry.text);
									
									// The medal sprites are created here but, unlike in the .xml
									// branch, are not passed to the button's b().
									this.createMedalSprites(entry);
									this.items.add(entry);
							
							}
							else
							{
								// The help entry becomes a WebLinkButton built at entry.x and
								// entry.y; the layout pass moves it unless autogenInFolder is set.
								if(file.equals("help"))
								{
									//create a menuPanel with the button and levels
										
									LevelData levelData=this.scene.getTrackInfo(current_path+"/"+file, true);
									previousLevel=levelData;
									levelData.name=file;
									levelData.label=current_path;
									levelData.fromFileSystem=fromFileSystem;
									MenuPanel entry=new MenuPanel(this.scene,file,this,levelData,fromFileSystem);
									this.scene.levelEntries.add(entry);
									entry.region=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("custom_web_link.png");

									
									entry.button=new WebLinkButton(this,entry.x,entry.y,entry.region,this.scene.activity.s());
									entry.text=new b_2(0,0,((Adventures4x4Activity)this.scene.activity).largeFont,"0",new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.scene.activity.s());
									entry.text.d(entry.button.b()*0.3f - entry.text.b()/2, entry.text.h()*0.2f);
				
									entry.text.c(false);
									entry.button.b(entry.text);
									
									this.createMedalSprites(entry);
									
									
									
									
									this.items.add(entry);
								}
								
								else{
								// Any other non-xml name adds no tile but still advances index.
								if(file.endsWith(".xml"))
								{
									//create a menuPanel with the button and levels
									LevelData levelData=this.scene.getTrackInfo(current_path+"/"+file, true);
									// Chains each level to the one before; a non-xml file breaks
									// the chain by clearing previousLevel.
									if(previousLevel!=null)previousLevel.next=levelData;//set previous tracks next pointer
									// bestTime receives the level number, e.g. the third counted
									// entry gets 3.
									levelData.bestTime=index;
									levelData.name=file;
									levelData.label=current_path;
									levelData.fromFileSystem=fromFileSystem;
									MenuPanel entry=new MenuPanel(this.scene,file,this,levelData,fromFileSystem);
									this.scene.levelEntries.add(entry);
									
									entry.region=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("level_select_base.png");
									
									// definition links the LevelData back to its panel.
									levelData.definition=entry;
									
									int gift_type=0;	
										
									boolean locked=false;
									
									// Levels numbered above 12 start locked. Training paths unlock
									// everything. Bonus paths lock everything except gift files
									// whose check passes; the names sid, rated and facebook map to
									// gift types 1 to 3. Elsewhere, fullGameUnlocked unlocks all.
									// Example: "13.xml" in a regular folder stays locked unless
									// fullGameUnlocked; a bonus file matching none of the three
									// words stays locked with gift_type 0.
									if(index>12)locked=true;
									
									
									
	
									if (current_path.contains("training") )locked=false;else
										if (current_path.contains("bonus")){
									locked=true;
									if(file.contains("sid")){
										if(((Adventures4x4Activity)this.scene.activity).isSlipperySidInstalled())
										{
											locked=false;
										}
										else gift_type=1;
									}
									else if(file.contains("rated"))
									{
										if(((Adventures4x4Activity)this.scene.activity).isGameRated())
										{
											locked=false;
										}
										else gift_type=2;
									}
									else if(file.contains("facebook"))
									{
										if(((Adventures4x4Activity)this.scene.activity).isGlMode())
										{
											locked=false;
										}
										else gift_type=3;
									}
									} else
									
									if(((Adventures4x4Activity)this.scene.activity).fullGameUnlocked==true){locked=false;}
									
									
									levelData.locked=locked;
									
									// The button gets the lock state and gift type to decide what
									// a tap does; its position is set by the layout pass below.
									entry.button=new LevelButton(this,entry.x,entry.y,entry.region,this.scene.activity.s(),locked,gift_type,levelData.bronzeTrophy,levelData.silverTrophy,levelData.goldTrophy,this.folderIndex);
									entry.button.eh=entry;
									
									// iconOverlay 1 to 3 adds a sand, ice or mud sprite at (0, 0);
									// other values add none.
									switch(levelData.iconOverlay)
									{
										case 1:
											entry.button.b(new org.andengine.c.f.e(0,0,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("terrain_sand.png"),this.scene.activity.s()));
											break;
										case 2:
											entry.button.b(new org.andengine.c.f.e(0,0,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("terrain_ice.png"),this.scene.activity.s()));
											break;
										case 3:
											entry.button.b(new org.andengine.c.f.e(0,0,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("terrain_mud.png"),this.scene.activity.s()));
											break;
										default:break;
									}
									
									// The shown label is the level number from index.
									entry.text=new b_2(0,0,((Adventures4x4Activity)this.scene.activity).largeFont,""+index,new org.andengine.c.g.c(org.andengine.g.b_2.LEFT),this.scene.activity.s());
									entry.text.d(entry.button.b()*0.3f - entry.text.b()/2, entry.text.h()*0.2f);
									
									
									entry.button.b(entry.text);
									
									this.createMedalSprites(entry);
									
									entry.button.b(entry.bronzeMedal);
									entry.button.b(entry.silverMedal);
									entry.button.b(entry.goldMedal);
									entry.button.b(entry.goldTrophy);
									entry.button.b(entry.silverTrophy);
									entry.button.b(entry.bronzeTrophy);
									
									// The game-type icon sits at half of the button's b() and
									// 0.035 of its h().
									float hx=entry.button.b();
									float hy=entry.button.h();
									float gt_x=0.5f*hx;
									float gt_y=0.035f*hy;
									
									// Any gameType outside 1 to 3 gets the time icon.
									switch (levelData.gameType){
									case 1:
										entry.gameTypeIcon=new org.andengine.c.f.e(gt_x,gt_y,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("gametype_trailer.png"),this.scene.activity.s());
										break;
									case 2:
										entry.gameTypeIcon=new org.andengine.c.f.e(gt_x,gt_y,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("gametype_cargo.png"),this.scene.activity.s());
										break;
									case 3:
										entry.gameTypeIcon=new org.andengine.c.f.e(gt_x,gt_y,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("gametype_tow.png"),this.scene.activity.s());
										break;
									default:
										entry.gameTypeIcon=new org.andengine.c.f.e(gt_x,gt_y,((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("gametype_time.png"),this.scene.activity.s());
										break;
									}
									entry.button.b(entry.gameTypeIcon);
									// gift_type 0 keeps padlock_front; the lock is centred by
									// taking half the padlock's b() and c() from half the button's
									// b() and h().
									if(locked){
										org.andengine.opengl.c.c.b padlock=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("padlock_front.png");
										switch(gift_type)
										{
											case 1:padlock=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("giftlock_sid.png");break;
											case 2:padlock=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("giftlock_rating.png");break;
											case 3:padlock=((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("giftlock_facebook.png");break;
											default:break;
										}
										
										org.andengine.c.f.e lock=new org.andengine.c.f.e(entry.button.b()/2-padlock.b()/2,entry.button.h()/2-padlock.c()/2,padlock,this.scene.activity.s());									
										entry.button.b(lock);
									}
									this.items.add(entry);
									
									
									previousLevel=levelData;
								}else previousLevel=null;
								}
							}
							
							index++;
							
							}
							break;
						default:break;
						
						}
					}
					
					
					
					
				
			}
			
			}
		}
		catch(IOException FileNotFoundException)
		{
			FileNotFoundException.printStackTrace();
		}
		
		// Rows hold up to 6 tiles, and nrows is size/6 rounded up; e.g. 8 items give rowCount 6
		// and nrows 2, while 4 items give one row of 4.
		if(this.mode==1 && this.items.size()!=0)
		{
			int nrows,rowCount;
			
			if(this.items.size()<6)
			{
				nrows=1;rowCount=this.items.size();
			}
			else
			{
				rowCount=6;nrows=((this.items.size()+5)/6);
			}
			
			// Spacing for every tile comes from the first tile, at 1.5 times its b() and h().
			float hx=((MenuPanel)this.items.get(0)).button.b();
			float hy=((MenuPanel)this.items.get(0)).button.h();
			float shiftX=hx*1.5f;
			float shiftY=hy*1.5f;
			// Example: width 800, rowCount 6, shiftX 150 put the first centre at 400 minus 375,
			// i.e. 25.
			float cursorX=(this.scene.width/2)-(((rowCount-1)*shiftX)/2);
			// Rows are centred in the scene height less basetab_on.png's c() value.
			float cursorY=((this.scene.height-((Adventures4x4Activity)this.scene.activity).assetGroupMain.a("basetab_on.png").c())/2)-((nrows-1)*shiftY)/2;
			int column=0;
			
			for(Object o : this.items)
			{
				((MenuPanel)o).x=cursorX-hx/2;
				((MenuPanel)o).y=cursorY-hy/2;
				// With autogenInFolder, the panel's x and y change but the button keeps the
				// position given when it was built.
				if(!autogenInFolder)
					((MenuPanel)o).button.d(((MenuPanel)o).x,((MenuPanel)o).y);
				cursorX+=shiftX;column++;
				// After every sixth tile the cursor wraps to the next row, starting from the
				// full-row offset, so a short last row lines up with the left of the rows above.
				if(column==6)
				{
					cursorX=(this.scene.width/2)-(((rowCount-1)*shiftX)/2);
					cursorY+=shiftY;column=0;
				}
			}
		}
	}
}
