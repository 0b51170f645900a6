package com.garrerio.android.adventures4x4x2preview;

/**
 * Download state of the custom levels, one slot per level number (1..MAX_CUSTOM_LEVELS at index
 * number-1): whether the level is to be fetched and its md5 as stored or as listed by the server.
 */
final class LevelEntries
{
	final boolean[] toFetch;
	final String[] md5s;
	
	/**
	 * The scene is not kept. Both arrays are sized from the static MAX_CUSTOM_LEVELS, so every
	 * instance has the same length.
	 */
	LevelEntries(LevelSelectScene scene)
	{
		this.toFetch = new boolean[LevelSelectScene.MAX_CUSTOM_LEVELS];
		this.md5s = new String[LevelSelectScene.MAX_CUSTOM_LEVELS];
		// A level with no stored md5 compares as "" so any md5 from the server marks it changed.
		for (int i = 0; i < this.md5s.length; i++) {
			this.md5s[i] = "";
		}
	}
}
