package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Ok button of the "Enter Level Code" dialog: takes the typed code as the new seed (normalised to
 * 14 base-36 digits), stores it, refreshes the settings it encodes and closes the dialog.
 */
final class SaveLevelNameListener implements View.OnClickListener {
	final LevelSelectScene scene;
	private final EditText codeField;
	private final Dialog dialog;

	SaveLevelNameListener(LevelSelectScene scene, EditText codeField, Dialog dialog) {
		this.scene = scene;
		this.codeField = codeField;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The code is normalised first, so the label, the stored value and the decoded settings
		// all use the same 14-digit code. The dialog closes last.
		this.scene.seedCode = LevelSelectScene.normaliseSeed(this.codeField.getText().toString());
		this.scene.seedText.a(this.scene.seedCode);
		this.scene.updateSeedTextPosition();
		this.scene.saveSeedCode();
		this.scene.decodeSeed();
		this.dialog.dismiss();
	}
}
