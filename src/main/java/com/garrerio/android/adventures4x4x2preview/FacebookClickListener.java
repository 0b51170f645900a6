/*
 * Click listener that opens a fixed web address with a view intent started from the game's
 * activity, then closes the dialog it belongs to.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FacebookClickListener
implements View.OnClickListener
{
	final UnlockDialog2 parent;
	private final Dialog dialog;

	@Override
    public final void onClick(View v)
	{
		// ACTION_VIEW with an http URI lets Android choose whichever installed app handles web
		// links to show the page.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.trailgame.example/facebook_code.php"));

		((Adventures4x4Activity)this.parent.menu.group.scene.activity).startActivity(intent);

        this.dialog.dismiss();
	}


	FacebookClickListener(UnlockDialog2 parent, Dialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}
}
