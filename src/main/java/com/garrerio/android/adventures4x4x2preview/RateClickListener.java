/*
 * Click listener that reaches the game's activity through the dialog's level button chain, calls
 * its upgrade scene's buyFullVersion, and then closes the dialog.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;

final class RateClickListener
implements View.OnClickListener
{

	final UnlockDialog2 parent;
	private final Dialog dialog;

	@Override
    public final void onClick(View v)
	{
		((Adventures4x4Activity)this.parent.menu.group.scene.activity).gameManager.upgradeScene.buyFullVersion();

		// The dialog closes right after that call returns.
		this.dialog.dismiss();
	}


	RateClickListener(UnlockDialog2 parent, Dialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}
}
