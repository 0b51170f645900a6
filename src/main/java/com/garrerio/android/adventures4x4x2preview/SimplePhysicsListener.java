/*
 * Handles clicks on the simple physics checkbox. It mirrors the checked state into the activity's
 * simplePhysics flag and persists it: checked writes a 'SimplePhysics'='1' row, and unchecked
 * deletes it.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class SimplePhysicsListener implements View.OnClickListener {
	SimplePhysicsListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).simplePhysics = checkBox.isChecked();
		// Only the row's existence is meaningful; no '0' value is ever written.
		if (checkBox.isChecked())
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('SimplePhysics','1')");
		else
			database
					.execSQL("DELETE FROM System WHERE key='SimplePhysics'");
		// A fresh connection is opened per click, so it is closed here.
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
