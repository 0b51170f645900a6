/*
 * Runnable that shows a short toast on the level button's scene activity, saying the level needs a
 * vehicle with a cargo tray.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class CargoTrayToast implements Runnable
{
	final LevelButton levelButton;
	
	@Override
    public final void run()
	{
		Toast.makeText(this.levelButton.group.scene.activity, "Vehicle with cargo tray required to play this level",
				Toast.LENGTH_SHORT).show();
	}

	CargoTrayToast(
			LevelButton level)
	{
		this.levelButton = level;
	}
}
