/*
 * Handles clicks on the low-res scenery checkbox. It stores the flag on the activity and in the
 * System table. Because low-res scenery and HD mode are kept mutually exclusive, turning low-res
 * on also switches HD mode off everywhere it is held.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class ForceLowResSceneryListener implements View.OnClickListener {
	ForceLowResSceneryListener(PerformanceSettingsDialog options, CheckBox checkBox,
			CheckBox hdCheckBox) {
		this.options = options;
		this.checkBox = checkBox;
		this.hdCheckBox = hdCheckBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).lowResScenery = checkBox
				.isChecked();
		// Checking clears HD in three places so they stay consistent: the stored 'HDMode' row, the
		// HD checkbox on screen, and the activity's hdMode flag.
		if (this.checkBox.isChecked()) {
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('ForceLowResScenery','1')");
			database.execSQL("DELETE FROM System WHERE key='HDMode'");
			this.hdCheckBox.setChecked(false);
			((Adventures4x4Activity) options.scene.activity).hdMode = false;
		} else {
			// Unchecking only drops the low-res row. HD mode stays off until the user turns it
			// back on.
			database
					.execSQL("DELETE FROM System WHERE key='ForceLowResScenery'");
		}
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox hdCheckBox;
	private final CheckBox checkBox;
}
