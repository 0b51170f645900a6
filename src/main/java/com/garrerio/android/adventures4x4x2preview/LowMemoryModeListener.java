/*
 * Handles clicks on the low memory mode checkbox. It stores the checked state on the activity and
 * persists it in the System table: a 'LowMemoryMode' row exists only while the mode is on.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class LowMemoryModeListener implements View.OnClickListener {
	LowMemoryModeListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).lowMemoryMode = checkBox.isChecked();
		// This reads back the activity flag set just above rather than the checkbox. The two hold
		// the same value, so the branch matches the sibling listeners.
		if (((Adventures4x4Activity) options.scene.activity).lowMemoryMode)
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('LowMemoryMode','1')");
		else
			database
					.execSQL("DELETE FROM System WHERE key='LowMemoryMode'");
		// The connection opened for this click is closed before returning.
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
