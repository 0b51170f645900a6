package com.garrerio.android.adventures4x4x2preview;

/**
 * One entry of a LevelGroup strip or grid: a folder icon, a level, the autogen entry or the custom
 * trails help entry. The button's user data points back here.
 */
final class MenuPanel
{
	// The scene that owns the panel; LevelButton reads its auto play state through this name.
	final LevelSelectScene menuManager;
	final LevelGroup parentMenu;
	LevelGroup childMenu;
	final String name;
	
	org.andengine.opengl.c.c.b region;
	org.andengine.c.f.e button;
	org.andengine.c.g.b_2 text;
	
	// Medal and trophy badges, and the game type icon.
	org.andengine.c.f.e bronzeMedal;
	org.andengine.c.f.e silverMedal;
	org.andengine.c.f.e goldMedal;
	org.andengine.c.f.e bronzeTrophy;
	org.andengine.c.f.e silverTrophy;
	org.andengine.c.f.e goldTrophy;
	org.andengine.c.f.e gameTypeIcon;
	
	float x;
	float y;
	
	/**
	 * Only the scene, name and parent group are kept. The data and fromFileSystem arguments are
	 * accepted but not stored, and the other fields start null or zero.
	 */
	MenuPanel(LevelSelectScene scene, String fileOrFolder, LevelGroup group, LevelData data, boolean fromFileSystem)
	{
		this.menuManager = scene;
		this.name = fileOrFolder;
		this.parentMenu = group;
	}
}
