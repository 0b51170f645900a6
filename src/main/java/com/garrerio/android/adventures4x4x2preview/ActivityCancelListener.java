/*
 * Dialog button handler that cancels the dialog it is attached to when pressed; the stored
 * activity reference is never read here.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnClickListener {
	ActivityCancelListener(Adventures4x4Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final Adventures4x4Activity activity;
}
