package com.garrerio.android.adventures4x4x2preview;

/**
 * Per-level progress and state for the level select scene; every field starts in a fresh, unplayed
 * state.
 */
public final class LevelData
{
	String name;
	
	public boolean unlocked;
	public boolean completed;
	public int bestTime;
	public LevelData previous;
	
	int stateValue;
	
	public MenuPanel definition;
	String label;
	int attempts;
	int plays;
	boolean visible;
	TrailInfo checkpointFlags;
	TrailInfo gateFlags;
	TrailInfo coinFlags;
	TrailInfo keyFlags;
	boolean locked;
	boolean active;
	int finished;
	int failed;
	int score;
	int lives;
	
	
    final LevelSelectScene context;
	
	LevelData(
			LevelSelectScene menu)
	{
		this.context = menu;
		this.unlocked = false;
		this.completed = false;
		// -1 marks that no best time has been recorded yet, so it must not be read as a real time.
		this.bestTime = -1;
		this.previous = null;
		this.stateValue = 0;
		this.attempts = 0;
		this.plays = 0;
		this.visible = true;
		this.locked = false;
		
		// Each flag group gets its own TrailInfo, so changing one never affects the others.
		this.checkpointFlags = new TrailInfo(menu);
		this.gateFlags = new TrailInfo(menu);
		this.coinFlags = new TrailInfo(menu);
		this.keyFlags = new TrailInfo(menu);
		
		this.active = false;
		
		this.finished = 0;
		this.failed = 0;
		this.score = 0;
		this.lives = 0;
	}
}
