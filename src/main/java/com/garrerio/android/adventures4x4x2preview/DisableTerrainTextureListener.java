/*
 * Handles clicks on the terrain texture checkbox. It mirrors the checked state into the activity's
 * disableTerrainTexture flag and persists it in the System table. A checked box writes a
 * 'DisableTerrainTexture'='1' row, and an unchecked box deletes it.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class DisableTerrainTextureListener implements View.OnClickListener {
	DisableTerrainTextureListener(PerformanceSettingsDialog options, CheckBox checkBox) {
		this.options = options;
		this.checkBox = checkBox;
	}

	public final void onClick(View view) {
		SQLiteDatabase database = new GameDatabaseHelper(options.scene.activity)
				.getWritableDatabase();
		((Adventures4x4Activity) options.scene.activity).disableTerrainTexture = checkBox
				.isChecked();
		// Only the row's existence matters, so unchecking removes the key instead of writing a
		// false value.
		if (this.checkBox.isChecked())
			database
					.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('DisableTerrainTexture','1')");
		else
			database
					.execSQL("DELETE FROM System WHERE key='DisableTerrainTexture'");
		// Each click opens its own connection, so each click closes it.
		database.close();
	}

	final PerformanceSettingsDialog options;
	private final CheckBox checkBox;
}
