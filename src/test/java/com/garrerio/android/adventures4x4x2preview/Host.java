package com.garrerio.android.adventures4x4x2preview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part: starting the activity, letting game time pass, and a finger on the screen. */
final class Host {

	/**
	 * Starts the game; Robolectric plays no audio, so every media file reports ten minutes: a
	 * shorter looping track piles up the media player's messages on the main looper.
	 */
	static Adventures4x4Activity start() {
		// 600000 ms is the ten minutes; the 0 is the preparation delay, so prepare completes
		// without waiting on the clock.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		return Robolectric.buildActivity(Adventures4x4Activity.class).setup().get();
	}

	/** Starts the game and waits until the title screen shows. */
	static Adventures4x4Activity startAtTitle() {
		Adventures4x4Activity activity = start();
		// Three seconds of game time is what the start needs before the title scene is current.
		run(3);
		return activity;
	}

	/** Lets game time pass on Robolectric's clock. */
	static void run(float seconds) {
		// The cast truncates to whole milliseconds: 2.5 s gives 2500 ms and 0.05 s gives 50 ms,
		// while anything under 0.001 s gives 0.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** A tap (down, then up) at a point in camera coordinates, then one update. */
	static void tap(Adventures4x4Activity activity, float x, float y) {
		activity.r().onTouch(new org.andengine.e.b.a_2(0, x, y, 0));
		activity.r().onTouch(new org.andengine.e.b.a_2(1, x, y, 0));
		// 50 ms is enough for one game update, so the tap has been handled when this returns.
		run(0.05f);
	}

	/** A tap on the centre of an entity shown with the camera at rest (menus, the HUD). */
	static void tap(Adventures4x4Activity activity, org.andengine.c.a_2 entity) {
		float[] centre = entity.f_();
		tap(activity, centre[0], centre[1]);
	}

	/** The first entity of a type under root, depth first in drawing order, or null. */
	static <T> T find(org.andengine.c.a_2 root, Class<T> type) {
		// The root itself is never matched. A matching child wins over any match in its own
		// subtree and over every later sibling.
		for (int i = 0; i < root.O(); i++) {
			org.andengine.c.a_2 child = (org.andengine.c.a_2) root.h(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The entry of the shown trails folder with this file or folder name. */
	@SuppressWarnings("unchecked")
	static MenuPanel entry(LevelSelectScene trails, String name) {
		// The cast assumes the folder lists only MenuPanel entries.
		for (MenuPanel p : (ArrayList<MenuPanel>) trails.folder.items) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		// Failing here names the missing entry and the folder, instead of a null surfacing later
		// in the test.
		throw new AssertionError(name + " not shown in " + trails.folder.path);
	}

	/** Runs statements on the game's database; before the start, the database is made first. */
	static void sql(String... statements) {
		// Each call opens and closes its own connection, so statements here never share a
		// transaction with the game.
		SQLiteDatabase db = new GameDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (String statement : statements) {
			db.execSQL(statement);
		}
		db.close();
	}

	/** The first column of the first row, or null when the query finds no row. */
	static String query(String sql) {
		SQLiteDatabase db = new GameDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor c = db.rawQuery(sql, null);
		// getString returns null for an SQL NULL too, so null means no row or a NULL first column.
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}
}
