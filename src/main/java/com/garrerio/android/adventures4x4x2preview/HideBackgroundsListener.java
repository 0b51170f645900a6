/*
 * Handles clicks on the hide-backgrounds checkbox. It mirrors the box into the activity's
 * hideBackgrounds flag and keeps a HideBackgrounds row in the System table only while the option
 * is on.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class HideBackgroundsListener implements View.OnClickListener {
	final PerformanceSettingsDialog parent;
	private final CheckBox cb;
	
	HideBackgroundsListener(PerformanceSettingsDialog performanceSettingsDialog, CheckBox checkbox) {
		parent = performanceSettingsDialog;
		cb = checkbox;
	}
	
	@Override
	public final void onClick(View view) {
		GameDatabaseHelper helper = new GameDatabaseHelper(parent.scene.activity);
		SQLiteDatabase db = helper.getWritableDatabase();					
		((Adventures4x4Activity) parent.scene.activity).hideBackgrounds = cb.isChecked();  				
			
		// A missing row means off, so unchecking deletes the row instead of writing a zero.
		if (cb.isChecked())
			db.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('HideBackgrounds','1')");
		else
			db.execSQL("DELETE FROM System WHERE key='HideBackgrounds'");
		db.close();					
	}
}
