/*
 * Any click cancels the dialog; the owner reference and the button id are not read here.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
	final PreviewInfoRunnable owner;

	DialogCancelListener2(PreviewInfoRunnable owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
