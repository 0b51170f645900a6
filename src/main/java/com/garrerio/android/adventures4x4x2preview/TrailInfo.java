package com.garrerio.android.adventures4x4x2preview;

final class TrailInfo
{
	final LevelSelectScene context;
	
	int lapLimit;
	int countB;
	int countC;
	int countD;
	int lastIndex;
	int pendingIndex;
	int targetIndex;
	int startIndex;
	int endIndex;
	
	int maxRetries;
	
	boolean[] slotFlagsA;
	boolean[] slotFlagsB;
	boolean[] slotFlagsC;
	boolean[] slotFlagsD;
	
	int loaded;
	boolean towHook;
	boolean ready;
	boolean dirty;

	int cursor;
	
	int brakeKit;
	int focus;
	
	
	/**
	 * Sets defaults for a trail's flags; all four slot arrays have fixed lengths.
	 */
	TrailInfo(LevelSelectScene menu)
	{
		this.context = menu;
		this.lapLimit = 10;
		this.countB = 0;
		this.countC = 0;
		this.countD = 0;
		// The index fields that start at -1 mean "none chosen yet"; startIndex and endIndex
		// instead start at 0.
		this.lastIndex = -1;
		this.pendingIndex = -1;
		this.targetIndex = -1;
		this.startIndex = 0;
		this.endIndex = 0;
		this.maxRetries = 5;
		// The arrays hold 8, 4, 9 and 5 slots, so indexes must stay below those sizes.
		this.slotFlagsA = new boolean[8];
		this.slotFlagsB = new boolean[4];
		this.slotFlagsC = new boolean[9];
		this.slotFlagsD = new boolean[5];
		this.loaded = -1;
		this.ready = false;
		this.dirty = false;

		this.cursor = 0;

		this.brakeKit = -1;
		this.focus = -1;
	}
}
