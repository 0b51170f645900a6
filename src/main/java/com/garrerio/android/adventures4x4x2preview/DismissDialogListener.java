package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the "Enter Level Code" dialog; it only closes the dialog.
 */
final class DismissDialogListener implements View.OnClickListener {
	private final Dialog dialog;

	/**
	 * The scene is accepted but not kept; only the dialog is needed to close it.
	 */
	DismissDialogListener(LevelSelectScene scene, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
