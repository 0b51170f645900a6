/*
 * Drives trails end to end through the real activity: each test starts at the title, reaches a
 * trail by tapping the Trails tab, a folder and a trail button, then advances the engine with
 * Host.run and feeds touches through the activity's touch entry point. Profile state is seeded
 * with Host.sql, and results are read back from scene fields, private fields through reflection,
 * toasts, dialogs and the game database. The helpers build on each other: drive waits out the
 * countdown after startTrail, driveToFinish expects phase 1 to hold already, and drag and tapScene
 * end with a short engine step so the touch takes effect.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The driving jobs (17 to 28), as a player drives them. The game's own package is instrumented so
 * that its System.currentTimeMillis() race clock runs on Robolectric's clock, like the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi", instrumentedPackages = "com.garrerio.android.adventures4x4x2preview")
public class DrivingJobsTest {

	/** From the title: Trails tab, the training folder, then the trail's button. */
	static LevelScene startTrail(Adventures4x4Activity activity, String file) {
		// Defaults to the training folder; only the easy-trails tests call the three-argument form
		// with another folder.
		return startTrail(activity, "1000_training", file);
	}

	static LevelScene startTrail(Adventures4x4Activity activity, String folder, String file) {
		// Tab, folder, trail: each tap is made on the screen the previous one led to.
		Host.tap(activity, activity.gameManager.mainScene.trailsTab);
		LevelSelectScene trails = activity.gameManager.levelSelectScene;
		Host.tap(activity, Host.entry(trails, folder).button);
		Host.tap(activity, Host.entry(trails, file).button);
		// The trail scene is read from challengeScene; the first test checks that it has also
		// become currentScene.
		return activity.gameManager.challengeScene;
	}

	/** Starts a trail and waits through the 3-2-1-go countdown. */
	static LevelScene drive(Adventures4x4Activity activity, String file) {
		LevelScene level = startTrail(activity, file);
		// Three seconds clear the countdown: the first test sees "go" and phase 1 at about 2.6 s
		// (1.1 + 0.5 + 0.5 + 0.5).
		Host.run(3);
		return level;
	}

	/** A finger down (0), up (1) or moved (2) at a point in camera coordinates. */
	static void touch(Adventures4x4Activity activity, int action, float x, float y) {
		// The event is built directly as (action, x, y, pointer) and handed to onTouch of what
		// activity.r() returns; the pinch test uses pointers 0 and 1 to tell two fingers apart.
		activity.r().onTouch(new org.andengine.e.b.a_2(action, x, y, 0));
	}

	/** Holds the throttle knob at the top of the speed bar until the trail ends, then lets go. */
	static void driveToFinish(Adventures4x4Activity activity, LevelScene level) {
		// The finger goes on the speed bar's first coordinate, at knobForwardLimit, the full
		// forward position.
		float x = level.speedBar.f_()[0];
		touch(activity, 0, x, level.knobForwardLimit);
		// Steps half a second at a time while phase stays 1, at most 60 steps or 30 s of engine
		// time; the loop ends as soon as the finish changes the phase (the finish test then sees
		// 4).
		for (int i = 0; i < 60 && level.phase == 1; i++) {
			Host.run(0.5f);
		}
		// Released at the same point; the throttle test shows a release returns the knob to
		// knobRestY.
		touch(activity, 1, x, level.knobForwardLimit);
	}

	/** Reads a private field (the countdown sprites are private to the scene). */
	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		// Walks from the object's own class up through its superclasses, because getDeclaredField
		// only sees fields declared on that exact class.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field f = type.getDeclaredField(name);
				// setAccessible lets private fields such as minZoom, maxZoom or the countdown
				// sprites be read.
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				// An access failure is turned into a test failure instead of trying the next
				// class.
				throw new AssertionError(e);
			}
		}
		// No class in the chain declares the name: the test fails with the field name as its
		// message.
		throw new AssertionError(name);
	}

	static boolean shown(Object owner, String name) {
		// Casts the named field to the engine's entity type and returns its y() flag, the same
		// flag the tests read directly on public sprites.
		return DrivingJobsTest.<org.andengine.c.a_2>get(owner, name).y();
	}

	static String trackState(Adventures4x4Activity activity, String track, int key) {
		SQLiteDatabase db = new GameDatabaseHelper(activity).getReadableDatabase();
		// The key is inlined as a number and the track bound as a parameter; the finish tests
		// expect key 0 to hold raceSeconds, key 1 to go from 0 to 1 on a repeat, key 2 to be 3
		// after gold, and key 3 to be 1 after a trophy.
		Cursor c = db.rawQuery("SELECT Value FROM TrackState WHERE profile_id=0 AND id_track=? AND Key=" + key, new String[] { track });
		// A missing row gives null, which the past-bronze test expects for key 2.
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	/** A finger on a point of the scene (world), through the camera as it stands. */
	static void touchScene(Adventures4x4Activity activity, LevelScene level, int action, float x, float y) {
		// World to camera coordinates: subtract camera.m() and camera.n(), then scale by the zoom.
		// Example: with m() -400, n() -300 and zoom 2, world (-320, -200) becomes (160, 200).
		float zoom = level.camera.r();
		touch(activity, action, (x - level.camera.m()) * zoom, (y - level.camera.n()) * zoom);
	}

	/** Vehicle 1 as the active vehicle with one luggage slot holding the given item. */
	static void equip(Adventures4x4Activity activity, int item, String... more) {
		// INSERT OR REPLACE lets repeated runs overwrite the same rows; AccCount gives one of the
		// item, which the luggage test later sees drop to 0.
		Host.sql("INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 1)",
				"INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'luggage1', " + item + ")",
				"INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'AccCount" + item + "', 1)",
				"INSERT OR REPLACE INTO VehicleSetting VALUES (0, 1, 8, 3, 1, 1, 1)");
		// The caller's statements run after the defaults, so they can override a default row that
		// shares its key, as the winch test does with its own VehicleSetting row.
		Host.sql(more);
	}

	/** A drag from one camera point to another. */
	static void drag(Adventures4x4Activity activity, float[] from, float x, float y) {
		// Down at the start point, one move straight to the target, then up there.
		touch(activity, 0, from[0], from[1]);
		touch(activity, 2, x, y);
		touch(activity, 1, x, y);
		// The 0.1 s step lets the game act on the drop before the caller checks it.
		Host.run(0.1f);
	}

	/** A tap (down, up, then one update) on a point of the scene. */
	static void tapScene(Adventures4x4Activity activity, LevelScene level, float[] point) {
		// Down and up land on the same world point, each converted with the camera as it stands at
		// that moment.
		touchScene(activity, level, 0, point[0], point[1]);
		touchScene(activity, level, 1, point[0], point[1]);
		Host.run(0.1f);
	}

	/** The button of this type on an object's sprite (the drop and destroy buttons). */
	static org.andengine.c.f.e button(org.andengine.c.a_2 sprite, Class<?> type) {
		// Returns the first child, checked by index up to sprite.O(), that is an instance of the
		// given type.
		for (int i = 0; i < sprite.O(); i++) {
			if (type.isInstance(sprite.h(i))) {
				return (org.andengine.c.f.e) sprite.h(i);
			}
		}
		// Fails with the class as message when no child matches.
		throw new AssertionError(type);
	}

	static int statistic(Adventures4x4Activity activity, int id) {
		SQLiteDatabase db = new GameDatabaseHelper(activity).getReadableDatabase();
		// A statistic with no row counts as 0, so the tests can assert exact counts such as 1.
		Cursor c = db.rawQuery("SELECT count FROM Statistics WHERE profile_id=0 AND id_statistic=" + id, null);
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		db.close();
		return count;
	}

	static String setting(Adventures4x4Activity activity, String label) {
		SQLiteDatabase db = new GameDatabaseHelper(activity).getReadableDatabase();
		// Returns the value as text, or null when the label has no row; the options test expects
		// null once offsetaccessory is switched back off.
		Cursor c = db.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel=?", new String[] { label });
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}

	@Test
	public void trailLoadsWithItsTargetTimesAndCountsDownThreeTwoOneGo() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = startTrail(activity, "training_a.xml");

		assertSame(level, activity.gameManager.currentScene);
		assertEquals(0, level.phase);
		// The chassis starts at x -5 in body units, before any throttle.
		assertEquals(-5, level.vehicle.chassisBody.getPosition().x, 0.01f);
		// The gold target is 15 s, shown as mm:ss.
		assertEquals("00:15", level.goldTimeText.n());
		assertFalse(shown(level, "countdownThree"));
		// Nothing shows in the first second; "three" is up by 1.1 s and each number lasts 0.5 s.
		Host.run(1.1f);
		assertTrue(shown(level, "countdownThree"));
		Host.run(0.5f);
		assertFalse(shown(level, "countdownThree"));
		assertTrue(shown(level, "countdownTwo"));
		Host.run(0.5f);
		assertTrue(shown(level, "countdownOne"));
		assertEquals(0, level.phase);
		// Action 5 stays refused until "go" moves the phase to 1.
		assertFalse(level.isActionAllowed(5));
		Host.run(0.5f);
		assertTrue(shown(level, "countdownGo"));
		assertEquals(1, level.phase);
		assertTrue(level.isActionAllowed(5));
		Host.run(1);
		assertFalse(shown(level, "countdownGo"));
		// One second after "go" the clock reads 00:01.
		assertEquals("00:01", level.timerText.n());
		// Only the gold target shows under 15 s; 15 s later (16 s) silver shows, and 10 s after
		// that (26 s) bronze.
		assertTrue(level.goldTimeText.y() && !level.silverTimeText.y() && !level.bronzeTimeText.y());
		Host.run(15);
		assertTrue(!level.goldTimeText.y() && level.silverTimeText.y() && !level.bronzeTimeText.y());
		Host.run(10);
		assertTrue(!level.goldTimeText.y() && !level.silverTimeText.y() && level.bronzeTimeText.y());
	}

	@Test
	public void throttleDrivesForwardAndBackGearLeverSwitchesRatioPinchZooms() {
		Adventures4x4Activity activity = Host.startAtTitle();
		// Vehicle 1 is made active before the trail loads.
		Host.sql("INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 1)");
		LevelScene level = drive(activity, "training_a.xml");
		float x = level.speedBar.f_()[0];
		float start = level.vehicle.chassisBody.getPosition().x;

		touch(activity, 0, x, level.knobForwardLimit);
		Host.run(2);
		// Held at the forward limit, the knob settles at knobForwardLimit minus half its height,
		// and two seconds move the chassis more than one unit forward.
		assertEquals(level.knobForwardLimit - level.knobHalfHeight, level.throttleKnob.E(), 0.01f);
		float forward = level.vehicle.chassisBody.getPosition().x;
		assertTrue(forward > start + 1);
		touch(activity, 1, x, level.knobForwardLimit);
		// Lifting the finger returns the knob to knobRestY and zeroes the target motor speed.
		assertEquals(level.knobRestY, level.throttleKnob.E(), 0.01f);
		assertEquals(0, level.targetThrottleMotorSpeed, 0);

		// Five seconds at the reverse limit must leave a leftward velocity below -0.5.
		touch(activity, 0, x, level.knobReverseLimit);
		Host.run(5);
		assertTrue(level.vehicle.chassisBody.getLinearVelocity().x < -0.5f);
		touch(activity, 1, x, level.knobReverseLimit);

		boolean high = level.highGear;
		float lever = level.gearLever.E();
		float ratio = level.vehicle.steerStart;
		// One tap on the gear button flips highGear, moves the lever and changes
		// vehicle.steerStart.
		Host.tap(activity, level.gearButton);
		assertNotEquals(high, level.highGear);
		assertNotEquals(lever, level.gearLever.E(), 0.01f);
		assertNotEquals(ratio, level.vehicle.steerStart, 0);

		// Two fingers 600 apart (x 100 and 700); moving the second to 110 leaves them 10 apart,
		// which pinches to minZoom.
		activity.r().onTouch(new org.andengine.e.b.a_2(0, 100, 250, 0));
		activity.r().onTouch(new org.andengine.e.b.a_2(0, 700, 250, 1));
		activity.r().onTouch(new org.andengine.e.b.a_2(2, 110, 250, 1));
		assertEquals((float) get(level, "minZoom"), level.camera.r(), 0.001f);
		activity.r().onTouch(new org.andengine.e.b.a_2(1, 110, 250, 1));
		// The second finger lifts, comes back at 120 and spreads to 790, 690 from the first
		// finger, which is wider than the starting 600 and reaches maxZoom.
		activity.r().onTouch(new org.andengine.e.b.a_2(0, 120, 250, 1));
		activity.r().onTouch(new org.andengine.e.b.a_2(2, 790, 250, 1));
		assertEquals((float) get(level, "maxZoom"), level.camera.r(), 0.001f);
	}

	@Test
	public void winchShotAtAPlacedPoleHoldsReelsInAndLetsGo() {
		Adventures4x4Activity activity = Host.startAtTitle();
		// Item 8 goes in the luggage slot, and a different VehicleSetting row replaces the default
		// for vehicle 1.
		equip(activity, 8, "INSERT OR REPLACE INTO VehicleSetting VALUES (0, 1, 5, 2, 1, 1, 1)");
		LevelScene level = drive(activity, "training_a.xml");
		float[] winch = level.vehicle.sensorSprite.f_();

		// A shot from the winch sensor to an empty point of the scene attaches no rope.
		touchScene(activity, level, 0, winch[0], winch[1]);
		touchScene(activity, level, 2, -320, -200);
		touchScene(activity, level, 1, -320, -200);
		assertEquals(null, level.ropeJoint);

		PropLoader pole = (PropLoader) level.luggageItems.get(0);
		float zoom = level.camera.r();
		// The pole is dragged from its luggage button to world (-320, -40), converted to camera
		// coordinates by hand as in touchScene.
		drag(activity, pole.container.f_(), (-320 - level.camera.m()) * zoom, (-40 - level.camera.n()) * zoom);
		Host.run(0.5f);
		// Body positions are in physics units; times 32 gives scene coordinates, the same scale as
		// tapScene points such as -2 * 32.
		float poleX = level.winchPoleBody.getPosition().x * 32;
		float poleY = level.winchPoleBody.getPosition().y * 32;
		touchScene(activity, level, 0, winch[0], winch[1]);
		touchScene(activity, level, 2, poleX, poleY);
		touchScene(activity, level, 1, poleX, poleY);
		Host.run(0.1f);
		assertTrue(level.isRopeAttached);
		assertTrue(level.ropeButtonLeft.y() && level.ropeButtonCenter.y() && level.ropeButtonRight.y());
		float length = level.ropeJoint.getMaxLength();

		// Holding the right rope button for a second reels in more than 0.3 of rope length.
		touch(activity, 0, level.ropeButtonRight.f_()[0], level.ropeButtonRight.f_()[1]);
		Host.run(1);
		touch(activity, 1, level.ropeButtonRight.f_()[0], level.ropeButtonRight.f_()[1]);
		assertTrue(level.ropeJoint.getMaxLength() < length - 0.3f);

		// The left button lets go: the joint is removed and the rope buttons hide.
		Host.tap(activity, level.ropeButtonLeft);
		assertEquals(null, level.ropeJoint);
		assertFalse(level.ropeButtonLeft.y());
	}

	@Test
	public void luggageDroppedOnItsButtonIsKeptAndDroppedOnTheTrailIsUsedAndChargedAtTheFinish() {
		Adventures4x4Activity activity = Host.startAtTitle();
		equip(activity, 5);
		LevelScene level = drive(activity, "training_a.xml");
		PropLoader crate = (PropLoader) level.luggageItems.get(0);
		float[] button = crate.container.f_();

		// Dropped back on its own button the crate stays unplaced and its icon stays shown.
		drag(activity, button, button[0], button[1]);
		assertFalse(crate.placed);
		assertTrue(crate.icon.y());
		assertEquals(null, level.grabTarget);

		// Dropped at (400, 100) the crate is placed and its icon hides; touching the now empty
		// button then grabs nothing.
		drag(activity, button, 400, 100);
		assertTrue(crate.placed);
		assertFalse(crate.icon.y());
		touch(activity, 0, button[0], button[1]);
		assertEquals(null, level.grabTarget);
		touch(activity, 1, button[0], button[1]);

		// After the finish and 12 s of results, only one row matches: AccCount5 at 0, so the
		// luggage1 row has been removed.
		driveToFinish(activity, level);
		Host.run(12);
		SQLiteDatabase db = new GameDatabaseHelper(activity).getReadableDatabase();
		Cursor c = db.rawQuery("SELECT SettingLabel, SettingValue FROM ProfileSettingInt WHERE SettingLabel IN ('AccCount5', 'luggage1')", null);
		assertTrue(c.moveToFirst());
		assertEquals("AccCount5", c.getString(0));
		assertEquals(0, c.getInt(1));
		assertFalse(c.moveToNext());
		c.close();
		db.close();
	}

	@Test
	public void trailObjectsAreCollectedDroppedDestroyedHintedFlaggedAndExplained() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = drive(activity, "training_e.xml");
		// The physics world is read from a private field named world, to count its bodies.
		com.badlogic.gdx.physics.box2d.World world = get(level.physicsWorld, "world");
		int bodies = world.getBodyCount();

		// Tapping world (-64, -128), that is (-2, -4) in body units, collects an object and
		// removes one body.
		tapScene(activity, level, new float[] { -2 * 32, -4 * 32 });
		assertEquals(bodies - 1, world.getBodyCount());
		PropSlot dropped = level.objectSlots.get(1);
		PropSlot destroyed = level.objectSlots.get(2);
		// Slot 1's activate button turns its body dynamic, it stays above y -2 after a second, and
		// its remove button is hidden.
		tapScene(activity, level, button(dropped.touchArea, BodyActivateTouchListener.class).f_());
		Host.run(1);
		assertEquals(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody, dropped.body.getType());
		assertTrue(dropped.body.getPosition().y > -2);
		assertFalse(button(dropped.touchArea, PairRemoveTouchListener.class).y());
		// Slot 2's remove button destroys its body, two fewer in all, and hides its touch area.
		tapScene(activity, level, button(destroyed.touchArea, PairRemoveTouchListener.class).f_());
		assertEquals(bodies - 2, world.getBodyCount());
		assertFalse(destroyed.touchArea.y());

		SceneObjectConfig hint = (SceneObjectConfig) level.hintPrompts.get(0);
		assertEquals("1", level.checkpointText.n());
		float x = level.speedBar.f_()[0];
		touch(activity, 0, x, level.knobForwardLimit);
		boolean hintShown = false;
		// Drives at most 20 s (200 steps of 0.1 s) until x reaches 21, noting whether the hint
		// label showed at any step, since it is gone again by the end.
		for (int i = 0; i < 200 && level.vehicle.chassisBody.getPosition().x < 21; i++) {
			Host.run(0.1f);
			hintShown |= hint.label.y();
		}
		touch(activity, 1, x, level.knobForwardLimit);
		assertTrue(hintShown);
		assertFalse(hint.label.y());
		// The checkpoint count falls from 1 to 0 on the way.
		assertEquals("0", level.checkpointText.n());

		Host.run(3);
		// Tapping world (832, -96) opens a message in phase 2; continue returns to phase 1 and
		// clears messageSprite.
		tapScene(activity, level, new float[] { 26 * 32, -3 * 32 });
		assertEquals(2, level.phase);
		assertEquals("\nPush the knob up to drive", level.messageSprite.n());
		Host.tap(activity, level.continueButton);
		Host.run(0.1f);
		assertEquals(1, level.phase);
		assertEquals(null, level.messageSprite);
	}

	@Test
	public void rammingAWallDamagesTheChassisUntilItBreaksAndTheBreakIsCounted() {
		Adventures4x4Activity activity = Host.startAtTitle();
		Host.sql("INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 1)");
		LevelScene level = drive(activity, "training_d.xml");
		float x = level.speedBar.f_()[0];
		float first = 0;
		// Up to 12 rounds of 2.5 s forward then 2.5 s back, stopping once crashed; first keeps the
		// chassis health after the first damaging ram.
		for (int ram = 0; ram < 12 && !level.crashed; ram++) {
			touch(activity, 0, x, level.knobForwardLimit);
			Host.run(2.5f);
			touch(activity, 1, x, level.knobForwardLimit);
			if (first == 0 && level.chassisHealthValue < 100) {
				first = level.chassisHealthValue;
			}
			touch(activity, 0, x, level.knobReverseLimit);
			Host.run(2.5f);
			touch(activity, 1, x, level.knobReverseLimit);
		}
		// The first hit leaves the chassis at 85 while the engine stays at 100.
		assertEquals(85, first, 0);
		assertTrue(level.crashed);
		assertTrue(level.chassisHealthValue <= 0);
		assertEquals(100, level.engineHealthValue, 0);
		assertTrue(level.vehicle.worriedState);

		Host.tap(activity, level.pauseButton);
		Host.tap(activity, level.menuButton);
		// Quitting through the pause menu counts statistic 10 once.
		assertEquals(1, statistic(activity, 10));
	}

	@Test
	public void pauseContinueBackKeyRestartAndQuitTheTrail() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = drive(activity, "training_a.xml");
		float start = level.vehicle.chassisBody.getPosition().x;
		touch(activity, 0, level.speedBar.f_()[0], level.knobForwardLimit);
		Host.run(2);
		touch(activity, 1, level.speedBar.f_()[0], level.knobForwardLimit);

		Host.tap(activity, level.pauseButton);
		// Phase 3 is the pause; the chassis does not move during a second of it.
		assertEquals(3, level.phase);
		assertTrue(level.continueButton.y() && level.restartButton.y() && level.menuButton.y());
		float paused = level.vehicle.chassisBody.getPosition().x;
		Host.run(1);
		assertEquals(paused, level.vehicle.chassisBody.getPosition().x, 0);
		Host.tap(activity, level.continueButton);
		assertEquals(1, level.phase);

		// Each back press toggles the pause, taking effect after a short engine step.
		activity.onBackPressed();
		Host.run(0.1f);
		assertEquals(3, level.phase);
		activity.onBackPressed();
		Host.run(0.1f);
		assertEquals(1, level.phase);

		Host.tap(activity, level.pauseButton);
		// Restart keeps the same scene object, back in phase 0 with the chassis at its start
		// within 0.1.
		Host.tap(activity, level.restartButton);
		assertSame(level, activity.gameManager.currentScene);
		assertEquals(0, level.phase);
		assertTrue(paused > start + 1);
		assertEquals(start, level.vehicle.chassisBody.getPosition().x, 0.1f);
		Host.run(3);
		assertEquals(1, level.phase);

		Host.tap(activity, level.pauseButton);
		Host.tap(activity, level.menuButton);
		Host.run(0.5f);
		// Menu from the pause leads to an UpgradeScene within half a second.
		assertTrue(activity.gameManager.currentScene instanceof UpgradeScene);
	}

	@Test
	public void timeSpentPausedIsLeftOutOfTheTrailTime() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = drive(activity, "training_a.xml");
		Host.run(2);
		assertEquals("00:02", level.timerText.n());
		Host.tap(activity, level.pauseButton);
		Host.run(20);
		Host.tap(activity, level.continueButton);
		Host.run(1);
		// Paused at 00:02, 20 s of pause, then 1 s more: the clock reads 00:03, so the pause adds
		// nothing.
		assertEquals("00:03", level.timerText.n());
	}

	@Test
	public void finishingATrailAwardsItsMedalCreditsAndTrackStateThenARepeatPaysTheBonus() {
		Adventures4x4Activity activity = Host.startAtTitle();
		long credits = activity.credits;
		LevelScene level = drive(activity, "training_a.xml");
		String track = "level/1000_training/training_a.xml";

		driveToFinish(activity, level);
		// Phases after the finish: 4 at once, 5 a second later while the log updates, 6 with the
		// results after 10 s more.
		assertEquals(4, level.phase);
		Host.run(1);
		assertEquals(5, level.phase);
		assertEquals("\nUpdating trail log...", level.titleText.n());
		Host.run(10);
		assertEquals(6, level.phase);
		assertTrue(level.resultPlaque.y() && level.goldAward.y());
		assertTrue(level.raceSeconds <= 15);
		// A gold first finish pays 300 credits; the repeat pays 25 more (325 in all) and key 1
		// becomes 1.
		assertEquals(credits + 300, activity.credits);
		assertEquals(String.valueOf(level.raceSeconds), trackState(activity, track, 0));
		assertEquals("0", trackState(activity, track, 1));
		assertEquals("3", trackState(activity, track, 2));

		Host.tap(activity, level.restartButton);
		Host.run(3);
		driveToFinish(activity, level);
		Host.run(12);
		assertEquals(6, level.phase);
		assertEquals(credits + 325, activity.credits);
		assertEquals("1", trackState(activity, track, 1));
		assertEquals("3", trackState(activity, track, 2));

		// From the results, the hint button leads to the upgrade scene for the next trail,
		// training_b.xml.
		Host.tap(activity, level.hintButton);
		Host.run(0.5f);
		assertTrue(activity.gameManager.currentScene instanceof UpgradeScene);
		assertEquals("training_b.xml", activity.gameManager.upgradeScene.level.name);
	}

	@Test
	public void aFinishPastBronzeTimeWinsNothingAndNextSkipsTrailsNeedingEquipment() {
		Adventures4x4Activity activity = Host.startAtTitle();
		long credits = activity.credits;
		LevelScene level = startTrail(activity, "1100_easy_trails", "easy_01.xml");
		// Waiting 45 s before driving puts the time past bronze: no award, no credits, statistic 3
		// counted once and no key 2 row.
		Host.run(45);
		driveToFinish(activity, level);
		Host.run(8);
		assertEquals(6, level.phase);
		assertFalse(level.bronzeAward.y() || level.silverAward.y() || level.goldAward.y());
		assertEquals("Total winnings", level.resultText.n());
		assertEquals(credits, activity.credits);
		assertEquals(1, statistic(activity, 3));
		assertEquals(null, trackState(activity, "level/1100_easy_trails/easy_01.xml", 2));

		// Next lands on easy_05.xml, passing over the trails between.
		Host.tap(activity, level.hintButton);
		Host.run(1);
		assertSame(activity.gameManager.upgradeScene, activity.gameManager.currentScene);
		assertEquals("easy_05.xml", activity.gameManager.upgradeScene.level.name);
	}

	@Test
	public void nextIsRefusedWhenEveryTrailBeforeALockedOneNeedsEquipment() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = startTrail(activity, "1100_easy_trails", "easy_11.xml");
		Host.run(3);
		driveToFinish(activity, level);
		Host.run(8);
		Host.tap(activity, level.hintButton);
		Host.run(1);
		// From easy_11 the request is refused with a toast and the trail scene stays current.
		assertEquals("Your current vehicle does not meet the requirements for the next trail", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertSame(level, activity.gameManager.currentScene);
	}

	@Test
	public void aBronzeTrophyChallengeWonInTimePaysAndMarksTheTrophyAndOneOutOfTimeFails() {
		// The trophy mode row is written before startAtTitle, and the trail then loads with
		// challengeType 1.
		Host.sql("INSERT INTO ProfileSettingInt VALUES (0, 'TrophyChallengeMode', 1)");
		Adventures4x4Activity activity = Host.startAtTitle();
		long credits = activity.credits;
		LevelScene level = drive(activity, "training_a.xml");
		String track = "level/1000_training/training_a.xml";
		assertEquals(1, level.challengeType);

		driveToFinish(activity, level);
		Host.run(5);
		assertEquals(6, level.phase);
		assertTrue(level.bronzeTrophy.y());
		Host.run(2);
		assertEquals("Total winnings", level.resultText.n());
		// The bronze trophy pays 100, sets track key 3 to 1 and counts statistic 4.
		assertEquals(credits + 100, activity.credits);
		assertEquals("1", trackState(activity, track, 3));
		assertEquals(1, statistic(activity, 4));

		Host.tap(activity, level.restartButton);
		// Waiting 63 s before driving runs out the challenge time: the trophy hides, credits stay
		// at +100 and statistic 18 counts the failure.
		Host.run(63);
		driveToFinish(activity, level);
		Host.run(4);
		assertEquals("Trophy challenge failed - out of time", level.resultText.n());
		assertFalse(level.bronzeTrophy.y());
		Host.run(3);
		assertEquals(credits + 100, activity.credits);
		assertEquals(1, statistic(activity, 18));
	}

	@Test
	public void aScreenshotFromThePausePanelIsSavedAnnouncedAndOfferedForSharing() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = drive(activity, "training_a.xml");
		Host.tap(activity, level.pauseButton);
		// In the pause, nextButton takes the screenshot and the phase stays 3.
		Host.tap(activity, level.nextButton);

		assertEquals(3, level.phase);
		String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.matches("Screenshot: .*/Screen_\\d+\\.png taken!"));
		// The path is cut out of the toast: 12 characters of "Screenshot: " in front and 7 of "
		// taken!" behind.
		assertTrue(new java.io.File(toast.substring(12, toast.length() - 7)).isFile());
		// The share chooser is the next activity started and wraps an ACTION_SEND of image/png.
		android.content.Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("Share using", chooser.getStringExtra(android.content.Intent.EXTRA_TITLE));
		android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
	}

	@Test
	public void aDesignTrailExportsItsDynamicObjectPositionsToTheDebugServer() throws Exception {
		java.util.List<String> posts = new java.util.ArrayList<>();
		// A local HTTP server on a free loopback port records each request's path and body and
		// answers "ok".
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			posts.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			// Length 2 matches the two bytes written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		try {
			// downloadURI points at the server before startup; the export is then posted to
			// ../object_pos.php relative to it.
			Host.sql("INSERT INTO System VALUES ('downloadURI', 'http://127.0.0.1:" + server.getAddress().getPort() + "/levels/')");
			Adventures4x4Activity activity = Host.startAtTitle();
			LevelScene level = drive(activity, "training_f.xml");
			assertFalse(level.alternateView);

			Host.tap(activity, level.pauseButton);
			assertTrue(level.musicButton.y());
			assertFalse(level.nextButton.y());
			// In the pause, musicButton exports; with no dynamic object it only shows a toast and
			// posts nothing.
			Host.tap(activity, level.musicButton);
			assertEquals("No dynamic objects located for export from this trail", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			assertTrue(posts.isEmpty());

			Host.tap(activity, level.continueButton);
			PropSlot crate = level.objectSlots.get(1);
			// Activating slot 1's crate gives one dynamic object to send.
			tapScene(activity, level, button(crate.touchArea, BodyActivateTouchListener.class).f_());
			Host.run(1);
			Host.tap(activity, level.pauseButton);
			Host.tap(activity, level.musicButton);
			assertEquals("1 object position successfully sent", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			assertEquals(1, posts.size());
			// The post splits on ? and &: path, levelid, then obj0=1,x,... with x the crate's
			// world center.
			String[] sent = posts.get(0).split("[?&]");
			assertEquals("/levels/../object_pos.php", sent[0]);
			assertEquals("levelid=level/1000_training/training_f.xml", sent[1]);
			String[] obj = sent[2].split("[=,]");
			assertEquals("obj0", obj[0]);
			assertEquals("1", obj[1]);
			assertEquals(crate.body.getWorldCenter().x, Float.parseFloat(obj[2]), 0.001f);
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running.
			server.stop(0);
		}
	}

	@Test
	public void theGameOptionsDialogSwitchesTheCameraButtonAndAccessoryOffset() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = drive(activity, "training_a.xml");
		assertFalse(level.cameraButton.y());
		Host.tap(activity, level.pauseButton);
		// soundButton in the pause opens the Game Options dialog.
		Host.tap(activity, level.soundButton);

		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("Game Options", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
		// Views are reached by position: the checkboxes sit in the first child of the root's first
		// child, and the close button is the first child of the root's second child.
		android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		android.view.ViewGroup boxes = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(0);
		boxes.getChildAt(0).performClick();
		boxes.getChildAt(1).performClick();
		assertEquals("1", setting(activity, "showcamerabutton"));
		assertEquals("1", setting(activity, "offsetaccessory"));
		boxes.getChildAt(1).performClick();
		// Clicking the second box again removes the offsetaccessory row and clears the activity
		// flag.
		assertEquals(null, setting(activity, "offsetaccessory"));
		assertFalse(activity.offsetAccessory);
		((android.view.ViewGroup) root.getChildAt(1)).getChildAt(0).performClick();
		assertFalse(dialog.isShowing());

		Host.tap(activity, level.continueButton);
		assertTrue(level.cameraButton.y());
		// Dragging the camera button 40 to the right for a second shifts the camera's x offset
		// past 10 and leaves y at 0.
		float[] c = level.cameraButton.f_();
		touch(activity, 0, c[0], c[1]);
		touch(activity, 2, c[0] + 40, c[1]);
		Host.run(1);
		touch(activity, 1, c[0] + 40, c[1]);
		assertTrue(level.camera.getOffsetX() > 10);
		assertEquals(0, level.camera.getOffsetY(), 0);
	}
}
