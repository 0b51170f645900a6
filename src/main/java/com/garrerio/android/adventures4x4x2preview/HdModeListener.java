/*
 * Handles clicks on the Force HD checkbox. It copies the box state into the activity's hdMode flag
 * and stores it as the HDMode row of the System table. Turning HD on also clears the low-res
 * option in the activity, on screen and in the table.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class HdModeListener implements View.OnClickListener {
	final PerformanceSettingsDialog parent;	
	private final CheckBox cb, partnerCb;
	
	HdModeListener(PerformanceSettingsDialog performanceSettingsDialog, CheckBox checkbox, CheckBox cb2) {
		parent = performanceSettingsDialog;
		cb = checkbox;
		partnerCb = cb2;
	}
	
	@Override
	public final void onClick(View view) {
		GameDatabaseHelper helper = new GameDatabaseHelper(parent.scene.activity);
		SQLiteDatabase db = helper.getWritableDatabase();  				
		((Adventures4x4Activity) parent.scene.activity).hdMode = cb.isChecked();
		if (((Adventures4x4Activity) parent.scene.activity).hdMode) {
			db.execSQL("INSERT OR REPLACE INTO System (key,value) VALUES ('HDMode','1')");					
			// is mutually exclusive with low resolution scenery
			db.execSQL("DELETE FROM System WHERE key='ForceLowResScenery'");
			// Unchecks the partner box so the two boxes are not both shown checked. Unchecking HD
			// leaves the low-res option as it was.
			partnerCb.setChecked(false);
			((Adventures4x4Activity) parent.scene.activity).lowResScenery = false;
		}
		else
			db.execSQL("DELETE FROM System WHERE key='HDMode'");
		db.close();
	}
}
