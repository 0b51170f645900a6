/*
 * Runnable that shows a long toast on the scene's activity, reached through the button's group,
 * saying trophy challenge mode was disabled.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class TrophyUnavailableToast implements Runnable
{
	final TrophyButton button;
	TrophyUnavailableToast(TrophyButton button)
	{
		this.button=button;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(this.button.group.scene.activity,"Trophy challenge mode is unavailable in autogen mode and has been disabled",Toast.LENGTH_LONG).show();
	}
}
