/*
 * Runnable that shows a short toast on the level button's scene activity, saying the vehicle needs
 * both a tow hook and a rope for this level.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class TowHookRopeToast implements Runnable
{
	final LevelButton levelButton;
	
	@Override
    public final void run()
	{
		Toast.makeText(this.levelButton.group.scene.activity, "Vehicle requires tow hook and rope to play this level",
				Toast.LENGTH_SHORT).show();
	}

	TowHookRopeToast(
			LevelButton level)
	{
		this.levelButton = level;
	}
}
