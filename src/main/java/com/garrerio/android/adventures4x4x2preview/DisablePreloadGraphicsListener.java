/*
 * Handles clicks on a checkbox whose checked state means graphics preloading is on. That state
 * goes straight into preloadGraphics, while the stored System row records the opposite: a
 * 'DisablePreloadGraphics' row exists only while preloading is off.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class DisablePreloadGraphicsListener implements View.OnClickListener {
	DisablePreloadGraphicsListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).preloadGraphics = checkBox.isChecked();
		// The test is inverted relative to the sibling listeners. An unchecked box stores the
		// disable row, and a checked box removes it.
		if (!checkBox.isChecked())
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('DisablePreloadGraphics','1')");
		else
			database
					.execSQL("DELETE FROM System WHERE key='DisablePreloadGraphics'");
		// The connection opened at the top of this click is closed here.
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
