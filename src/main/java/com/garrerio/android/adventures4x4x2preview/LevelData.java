/*
 * Mutable record for one level in the level select scene; the constructor sets every default and
 * builds four separate TrailInfo objects that share the same LevelSelectScene.
 */
package com.garrerio.android.adventures4x4x2preview;

public final class LevelData
{
	String name;
	
	public boolean unlocked;
	public boolean fromFileSystem;
	public int bestTime;
	/**
	 * Reference to another level, so levels can be chained; each new record starts unlinked with
	 * null.
	 */
	public LevelData next;
	
	int stateValue;
	
	public MenuPanel definition;
	String label;
	int gameType;
	int iconOverlay;
	boolean visible;
	TrailInfo bronzeTrophy;
	TrailInfo silverTrophy;
	TrailInfo goldTrophy;
	TrailInfo forcedVehicle;
	boolean locked;
	boolean hasForcedVehicle;
	int luggage;
	int luggageSlot1;
	int luggageSlot2;
	int luggageSlot3;
	
	
    final LevelSelectScene context;
	
	LevelData(
			LevelSelectScene menu)
	{
		this.context = menu;
		this.unlocked = false;
		this.fromFileSystem = false;
		// Starts at -1 instead of 0, so a new level never looks as if it holds a recorded time of
		// zero.
		this.bestTime = -1;
		this.next = null;
		this.stateValue = 0;
		this.gameType = 0;
		this.iconOverlay = 0;
		this.visible = true;
		this.locked = false;
		
		// Each trophy challenge and the forced vehicle get their own TrailInfo, so changing one never affects the others.
		this.bronzeTrophy = new TrailInfo(menu);
		this.silverTrophy = new TrailInfo(menu);
		this.goldTrophy = new TrailInfo(menu);
		this.forcedVehicle = new TrailInfo(menu);
		
		this.hasForcedVehicle = false;
		
		this.luggage = 0;
		this.luggageSlot1 = 0;
		this.luggageSlot2 = 0;
		this.luggageSlot3 = 0;
	}
}
