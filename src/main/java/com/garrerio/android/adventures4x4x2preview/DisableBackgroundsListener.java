/*
 * Handles clicks on the "disable backgrounds" checkbox in the performance settings dialog. It
 * copies the checked state into the activity's disableBackgrounds flag, so it takes effect at
 * once, and persists it as a row in the System table.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class DisableBackgroundsListener implements View.OnClickListener {
	DisableBackgroundsListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).disableBackgrounds = checkBox
				.isChecked();
		// The row's presence alone carries the setting: checked stores '1', and unchecked deletes
		// the row rather than storing '0'.
		if (checkBox.isChecked())
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('DisableBackgrounds','1')");
		else
			database
					.execSQL("DELETE FROM System WHERE key='DisableBackgrounds'");
		// A new helper and connection are opened on every click, so each click closes its own.
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
