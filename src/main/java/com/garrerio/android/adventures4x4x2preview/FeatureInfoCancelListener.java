/*
 * Dialog button handler that cancels its dialog when pressed; the FeatureInfoTask reference is
 * never read in this class.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class FeatureInfoCancelListener implements DialogInterface.OnClickListener {
	FeatureInfoCancelListener(FeatureInfoTask featureInfoTask) {
		this.infoTask = featureInfoTask;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final FeatureInfoTask infoTask;
}
