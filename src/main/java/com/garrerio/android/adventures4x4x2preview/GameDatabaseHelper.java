/*
 * Creates and migrates the game's SQLite store through Android's SQLiteOpenHelper. A new store
 * runs onCreate, which builds all tables, seeds eight profiles and gives each profile vehicle 0
 * and zeroed statistics. An older store is raised to version 4 by onUpgrade. The trophy settings
 * table comes from two helpers, one strict and one using IF NOT EXISTS. Both paths end with that
 * table present.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class GameDatabaseHelper extends SQLiteOpenHelper{	
	
	Context context;
	public GameDatabaseHelper(final Context context) 
	{
		// SQLiteOpenHelper compares version 4 with the stored version, and a lower stored version
		// triggers onUpgrade. Raising this number needs a matching case there. The file name comes
		// from a string resource.
		super(context,context.getString(R.string.db_name),null,4); // defines database version
		this.context=context;
	}
	
	
	@Override
	public final void onCreate(final SQLiteDatabase db) 
	{	 
		db.execSQL("CREATE TABLE Profile (profile_id INTEGER PRIMARY KEY,player_name TEXT," 
				+ "profile_password TEXT DEFAULT ''," 
				+ "credits INTEGER DEFAULT 0," 
				+ "id_selected_character INTEGER DEFAULT 0);");
		
		// These lines seed profile ids 0 to 7. The loop below writes per-profile rows for exactly
		// these eight ids.
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (0,'Player 1');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (1,'Player 2');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (2,'Player 3');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (3,'Player 4');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (4,'Player 5');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (5,'Player 6');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (6,'Player 7');");
		db.execSQL("INSERT INTO Profile (profile_id,player_name) VALUES (7,'Player 8');");

		db.execSQL("CREATE TABLE ProfileSettingInt (profile_id INTEGER,SettingLabel TEXT, SettingValue INTEGER DEFAULT 0, PRIMARY KEY(profile_id,SettingLabel));");
		db.execSQL("CREATE TABLE ProfileSettingText (profile_id INTEGER,SettingLabel TEXT, SettingValue TEXT DEFAULT '', PRIMARY KEY(profile_id,SettingLabel));");

		db.execSQL("CREATE TABLE System (key TEXT PRIMARY KEY,value TEXT);");
		// The active profile is stored as the text '0', which points at seeded profile 0.
		db.execSQL("INSERT INTO System (key,value) VALUES ('ActiveProfile','0');"); 
		// System/ActiveProfile : 0
		
		db.execSQL("CREATE TABLE Statistics (profile_id INTEGER,id_statistic INTEGER,count INTEGER, PRIMARY KEY(profile_id ,id_statistic));");
		//create table StatisticsFloat
		db.execSQL("CREATE TABLE StatisticsFloat (profile_id INTEGER,id_statistic INTEGER,count REAL, PRIMARY KEY(profile_id ,id_statistic));");
		db.execSQL("CREATE UNIQUE INDEX idx_Statistics ON Statistics (profile_id,id_statistic);");

		db.execSQL("CREATE TABLE Statistic (id_statistic INTEGER PRIMARY KEY,StatisticLabel TEXT, StatisticDetail TEXT);");
		// The doubled quote is SQL's escape for an apostrophe inside a literal. This is the only
		// seeded statistic, so each profile gets one Statistics row.
		db.execSQL("INSERT INTO Statistic (id_statistic,StatisticLabel,StatisticDetail) VALUES (1, 'Vehicle Changes', 'The number of times you''ve changed vehicles');");
		
		db.execSQL("CREATE TABLE Vehicle (id_vehicle INTEGER PRIMARY KEY, VehicleName TEXT, VehiclePrice INTEGER, VehicleResourceString TEXT);");

		// id_vehicle has no declared type, so SQLite gives it no type affinity. These two tables
		// declare no primary key, so repeated keys are accepted.
		db.execSQL("CREATE TABLE VehicleParameterInt (profile_id INTEGER,id_vehicle, Key TEXT, Value INTEGER);"); // create table for vehicle parameters (Integer values)
		db.execSQL("CREATE TABLE VehicleParameterText (profile_id INTEGER,id_vehicle, Key TEXT, Value TEXT);"); // create table for vehicle parameters (Text values)
		
		// per-profile settings of each vehicle, by category and option
		db.execSQL("CREATE TABLE VehicleSetting (profile_id INTEGER, id_vehicle INTEGER, SettingCategory INTEGER, SettingOption INTEGER, Owned INTEGER DEFAULT 0, Available INTEGER DEFAULT 0, Selected INTEGER DEFAULT 0, PRIMARY KEY (profile_id, id_vehicle, SettingCategory, SettingOption));");
		db.execSQL("CREATE TABLE VehicleOwnership (profile_id INTEGER,id_vehicle INTEGER, Owned INTEGER DEFAULT 0, Unlocked INTEGER DEFAULT 0, Revealed INTEGER DEFAULT 0, PRIMARY KEY (profile_id, id_vehicle));");

		db.execSQL("CREATE TABLE TrackState (profile_id INTEGER, id_track TEXT, Key INTEGER, Value TEXT, PRIMARY KEY (profile_id,id_track,Key));");
		db.execSQL("CREATE TABLE TrackInfo (id_track TEXT PRIMARY KEY, targetTyre INTEGER DEFAULT 24, targetVehicle INTEGER DEFAULT 0, targetAccessory INTEGER DEFAULT 0, gameType INTEGER DEFAULT 0);");
		
		
		for (int i=0; i<8; i++) // vehicle 0 owned and active in each of the 8 profiles, plus zeroed statistics
		{
			// Only the loop counter is concatenated into the SQL. Each profile owns and has
			// unlocked vehicle 0, and 'ActiveVehicle' points at that vehicle.
			db.execSQL("INSERT INTO VehicleOwnership (profile_id,id_vehicle,Owned,Unlocked) VALUES ("+i+",0, 1, 1);");
			db.execSQL("INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES ("+i+",'ActiveVehicle',0);");		
			// INSERT ... SELECT adds one zero-count row per Statistic row for this profile. OR
			// IGNORE skips pairs that already exist instead of aborting on the key.
			db.execSQL("INSERT OR IGNORE INTO Statistics SELECT "+i+",id_statistic,0 FROM Statistic;");
		}
		
		// The strict create makes the table first. The guarded call that follows finds the table
		// already there and does nothing.
		createVehicleSettingTrophyTable(db);
		createVehicleSettingTrophyIfMissing(db);
	}


	
	/**
	 * Plain CREATE TABLE makes execSQL throw SQLException if the table already exists, so call
	 * this only when it is absent. Owned and Selected default to 1 here, while in VehicleSetting
	 * they default to 0.
	 */
	private static void createVehicleSettingTrophyTable(final SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE VehicleSettingTrophy (profile_id INTEGER, id_vehicle INTEGER, SettingCategory INTEGER, SettingOption INTEGER, Owned INTEGER DEFAULT 1, Selected INTEGER DEFAULT 1, PRIMARY KEY (profile_id, id_vehicle, SettingCategory, SettingOption));");			
	}	
	/**
	 * The same schema with IF NOT EXISTS does nothing when the table already exists, so repeated
	 * calls are harmless.
	 */
	private static void createVehicleSettingTrophyIfMissing(final SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS VehicleSettingTrophy (profile_id INTEGER, id_vehicle INTEGER, SettingCategory INTEGER, SettingOption INTEGER, Owned INTEGER DEFAULT 1, Selected INTEGER DEFAULT 1, PRIMARY KEY (profile_id, id_vehicle, SettingCategory, SettingOption));");
	}
			
	
	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// There are no breaks, so cases fall through. From 0, 1 or 2 the strict create runs and
		// then the guarded one. From 3 only the guarded one runs. For example, moving from version
		// 2 to 4 creates the table once, and the second statement is a no-op. Versions of 4 and
		// above match no case and leave the schema unchanged.
		switch(oldVersion)
		{
		case 0:
		case 1:
		case 2:
			createVehicleSettingTrophyTable(db);
		case 3: 
			createVehicleSettingTrophyIfMissing(db);
		}
	}





}
