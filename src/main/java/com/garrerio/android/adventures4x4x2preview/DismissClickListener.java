/*
 * Click listener that only closes the Dialog given to its constructor; UnlockDialog2 attaches it
 * to the second button so the player can leave without acting.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener
implements View.OnClickListener
{

	final UnlockDialog2 parent;
	private final Dialog dialog;

	@Override
    public final void onClick(View v)
	{
		this.dialog.dismiss();
	}


	DismissClickListener(UnlockDialog2 parent, Dialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}
}
