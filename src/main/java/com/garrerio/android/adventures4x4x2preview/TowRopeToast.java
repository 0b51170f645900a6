/*
 * Runnable that shows a short toast on the level button's scene activity, saying the vehicle needs
 * a tow rope for this level.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class TowRopeToast implements Runnable
{
	final LevelButton levelButton;
	
	@Override
    public final void run()
	{
		Toast.makeText(this.levelButton.group.scene.activity, "Vehicle requires tow rope to play this level",
				Toast.LENGTH_SHORT).show();
	}

	TowRopeToast(
			LevelButton level)
	{
		this.levelButton = level;
	}
}
