/*
 * Handles clicks on the throttle position fix checkbox. It copies the checked state into the
 * activity's throttlePosFix flag and persists it: checked writes a 'ThrottlePosFix'='1' row, and
 * unchecked deletes it.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class ThrottlePosFixListener implements View.OnClickListener {
	ThrottlePosFixListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).throttlePosFix = checkBox.isChecked();
		// The setting is carried by the row's presence, so unchecking removes the key rather than
		// storing a false value.
		if (checkBox.isChecked())
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('ThrottlePosFix','1')");
		else
			database
					.execSQL("DELETE FROM System WHERE key='ThrottlePosFix'");
		// The connection opened at the start of this click is closed before returning.
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
