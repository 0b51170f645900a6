/*
 * Button handler that dismisses the settings dialog passed in at construction; the options
 * reference it also keeps is never read.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;

final class OptionsDismissListener implements View.OnClickListener {
	OptionsDismissListener(PerformanceSettingsDialog options, Dialog dialog) {
		this.options = options;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}

	private final Dialog dialog;
	final PerformanceSettingsDialog options;
}
