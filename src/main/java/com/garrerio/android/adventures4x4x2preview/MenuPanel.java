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
	
	// Medal (A bronze, B silver, C gold) and trophy (D bronze, E silver, F gold) badges, and the
	// game type icon (G).
	org.andengine.c.f.e buttonA;
	org.andengine.c.f.e buttonB;
	org.andengine.c.f.e buttonC;
	org.andengine.c.f.e buttonD;
	org.andengine.c.f.e buttonE;
	org.andengine.c.f.e buttonF;
	org.andengine.c.f.e buttonG;
	
	float x;
	float y;
	
	MenuPanel(LevelSelectScene scene, String fileOrFolder, LevelGroup group, LevelData data, boolean fromFileSystem)
	{
		this.menuManager = scene;
		this.name = fileOrFolder;
		this.parentMenu = group;
	}
}
