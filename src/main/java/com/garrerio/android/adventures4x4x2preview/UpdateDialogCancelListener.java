/*
 * Any click cancels the dialog it receives; the owner and the button id are not used here.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class UpdateDialogCancelListener implements DialogInterface.OnClickListener {
	final UpdateRequiredDialog owner;

	UpdateDialogCancelListener(UpdateRequiredDialog owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog8, int id) {
		dialog8.cancel();
	}
}
