/*
 * Checks the game's SQLite helper under Robolectric in two cases. A fresh database holds eight
 * profiles, each owning and unlocking vehicle 0, each with Statistics rows, and ActiveProfile "0".
 * A database left at schema version 3 by a minimal helper that only creates Profile is opened by
 * GameDatabaseHelper, upgraded to version 4, and gains a VehicleSettingTrophy table.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseHelperTest {

	/**
	 * Reads column 0 of the first row as an int; it expects a row to exist, which a COUNT query
	 * always returns.
	 */
	private static int count(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void freshInstallHasEightProfilesEachOwningVehicleZero() {
		SQLiteDatabase db = new GameDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		assertEquals(8, count(db, "SELECT COUNT(*) FROM Profile"));
		assertEquals(8, count(db, "SELECT COUNT(*) FROM VehicleOwnership WHERE id_vehicle=0 AND Owned=1 AND Unlocked=1"));
		assertEquals(8, count(db, "SELECT COUNT(DISTINCT profile_id) FROM Statistics"));
		Cursor c = db.rawQuery("SELECT value FROM System WHERE key='ActiveProfile'", null);
		assertTrue(c.moveToFirst());
		assertEquals("0", c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void upgradeFromVersionThreeCreatesVehicleSettingTrophy() {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the same database name at version 3, so the next helper finds an older version and
		// takes its upgrade path.
		SQLiteOpenHelper old = new SQLiteOpenHelper(context, context.getString(R.string.db_name), null, 3) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE Profile (profile_id INTEGER PRIMARY KEY,player_name TEXT);");
			}
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// Opening and closing writes the file at version 3 before GameDatabaseHelper is built.
		old.getWritableDatabase().close();

		SQLiteDatabase db = new GameDatabaseHelper(context).getWritableDatabase();
		assertEquals(4, db.getVersion());
		// Owned and Selected are left out here; the count below shows both come out as 1.
		db.execSQL("INSERT INTO VehicleSettingTrophy (profile_id,id_vehicle,SettingCategory,SettingOption) VALUES (0,0,1,2)");
		assertEquals(1, count(db, "SELECT COUNT(*) FROM VehicleSettingTrophy WHERE Owned=1 AND Selected=1"));
		db.close();
	}
}
