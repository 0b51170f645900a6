/*
 * Handles clicks on the screen offset checkbox. Checking saves the scene's current paddingX and
 * paddingY as 'ScreenOffsetX' and 'ScreenOffsetY' rows in the System table. Unchecking removes
 * both, and the activity's screenOffsetSet flag follows the box.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class ScreenOffsetListener implements View.OnClickListener {
	ScreenOffsetListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).screenOffsetSet = checkBox.isChecked();
		if (checkBox.isChecked()) {
			// The padding is cast to int, which truncates toward zero. A paddingX of 12.7 is
			// stored as '12', and -3.9 as '-3'.
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('ScreenOffsetX','"
							+ (int) options.scene.paddingX + "')");
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('ScreenOffsetY','"
							+ (int) options.scene.paddingY + "')");
		} else {
			// A single LIKE pattern deletes both offset keys, and any other key starting with
			// 'ScreenOffset'.
			database
					.execSQL("DELETE FROM System WHERE key LIKE 'ScreenOffset%'");
		}
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
