/*
 * Starts the activity under Robolectric and checks that the loading scene gives way to the title
 * and that startup removes the TestStartupCrash row from the System table, read back through a
 * fresh GameDatabaseHelper.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class StartJobTest {

	@Test
	public void loadingSceneGivesWayToTitleScreenAndStartupCrashRowIsRemoved() {
		Adventures4x4Activity activity = Host.start();
		assertTrue(activity.gameManager.currentScene instanceof LoadingScene);

		// Idling the main looper advances Robolectric's clock by three seconds and runs what was
		// posted there, including the engine's update ticks.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		assertTrue(activity.gameManager.currentScene instanceof MainMenuScene2);
		SQLiteDatabase db = new GameDatabaseHelper(activity).getReadableDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM System WHERE key='TestStartupCrash'", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
		db.close();
	}
}
