package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the driving jobs rest on: trail objects (training_g: a trigger plate linked to the crate
 * hanging above it, then a breakable crate), damage (training_h: a wall just ahead), the bike's
 * exposed rider, and the trail kinds of the easy folder (easy_02 trailer, easy_03 cargo, easy_04
 * tow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi", instrumentedPackages = "com.garrerio.android.adventures4x4x2preview")
public class DrivingRulesTest {

	/** Vehicle 1 (whose front bumper is a damage part) at the start of a training trail. */
	static LevelScene start(Adventures4x4Activity activity, String file) {
		// INSERT OR REPLACE sets vehicle 1 whether or not the profile already has an
		// active_vehicle row, and it must happen before the trail loads.
		Host.sql("INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 1)");
		return DrivingJobsTest.startTrail(activity, file);
	}

	/** Holds the throttle knob at the top of the speed bar. */
	static void throttle(Adventures4x4Activity activity, LevelScene level) {
		DrivingJobsTest.touch(activity, 0, level.speedBar.f_()[0], level.knobForwardLimit);
	}

	/** Runs until the chassis passes x (metres), at most 20 s. */
	static void runTo(LevelScene level, float x) {
		// At most 200 steps of 0.1 s, so 20 s. The loop ends quietly if x is never reached, and
		// the caller's assertions catch that.
		for (int i = 0; i < 200 && level.vehicle.chassisBody.getPosition().x < x; i++) {
			Host.run(0.1f);
		}
	}

	@Test
	public void aBreakableCrateRammedByTheStartingVehicleBreaksIntoItsPiecesAndDamagesIt() {
		Adventures4x4Activity activity = Host.startAtTitle();
		// Unlike start, this keeps the profile's own vehicle, the starting one.
		LevelScene level = DrivingJobsTest.startTrail(activity, "training_g.xml");
		Host.run(3);
		com.badlogic.gdx.physics.box2d.World world = DrivingJobsTest.get(level.physicsWorld, "world");
		// Objects without an oid share entry 0; the crate is the only one.
		org.andengine.c.f.e crate = level.objectSlots.get(0).touchArea;
		throttle(activity, level);
		runTo(level, 6);
		// Counted before the crash, so the check after it sees only what the break changed.
		int bodies = world.getBodyCount();
		assertTrue(crate.y());

		runTo(level, 10);
		assertFalse(crate.y());
		// The crate's body is replaced by its pieces, a net gain of one body.
		assertEquals(bodies + 1, world.getBodyCount());
		// The ram costs the chassis 15 of its 100 health.
		assertEquals(85, level.chassisHealthValue, 0);
	}

	@Test
	public void anAnvilDroppedOnTheBikeRidersHeadCrushesThem() {
		Adventures4x4Activity activity = Host.startAtTitle();
		// Vehicle 10 is the bike, whose rider's head is exposed.
		DrivingJobsTest.equip(activity, 7, "INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 10)",
				"INSERT OR REPLACE INTO VehicleSetting VALUES (0, 10, 8, 3, 1, 1, 1)");
		LevelScene level = DrivingJobsTest.drive(activity, "training_a.xml");
		// The head is the first child of the torso part. Its position is in metres.
		com.badlogic.gdx.math.Vector2 head = level.vehicle.torsoPart.children.get(0).body.getPosition();
		float zoom = level.camera.r();
		// Converts metres to world pixels (32 per metre), lifts the point 80 px, makes it camera
		// relative and scales by zoom. Head (5, 4) m with camera at (0, 0) and zoom 1 gives (160,
		// 48).
		DrivingJobsTest.drag(activity, ((PropLoader) level.luggageItems.get(0)).container.f_(),
				(head.x * 32 - level.camera.m()) * zoom, (head.y * 32 - 80 - level.camera.n()) * zoom);
		// The drop alone locks nothing; the crush comes once the anvil has fallen.
		assertFalse(level.vehicle.inputLocked);

		Host.run(2);
		assertTrue(level.vehicle.inputLocked);
		assertTrue(level.vehicle.worriedState);
	}

	@Test
	public void aTriggerPlateRunOverRemovesItsLinkedObject() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = start(activity, "training_g.xml");
		Host.run(3);
		PropSlot target = level.objectSlots.get(2);
		assertTrue(target.touchArea.y());

		throttle(activity, level);
		runTo(level, 6);
		assertFalse(target.touchArea.y());
		assertTrue(target.ignoreCollisions);
	}

	@Test
	public void aHitInTheFirstSecondAfterGoDoesNoDamage() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = start(activity, "training_h.xml");
		// Waits up to 3 s (60 × 0.05) for the phase to leave 0, the moment of GO.
		for (int i = 0; i < 60 && level.phase == 0; i++) {
			Host.run(0.05f);
		}
		float x = level.vehicle.chassisBody.getPosition().x;
		throttle(activity, level);
		// 0.9 s keeps the hit inside the first second after GO.
		Host.run(0.9f);
		// The bumper has met the wall (at about 1.3 m/s, over the vehicle's threshold of 1).
		assertTrue(level.vehicle.chassisBody.getPosition().x > x + 0.3f);
		// Near zero speed shows the wall stopped the vehicle.
		assertTrue(level.vehicle.chassisBody.getLinearVelocity().x < 0.1f);
		assertEquals(100, level.chassisHealthValue, 0);
	}

	/** Bodies with a fixture that matches. */
	static List<Body> bodies(LevelScene level, java.util.function.Predicate<Fixture> match) {
		com.badlogic.gdx.physics.box2d.World world = DrivingJobsTest.get(level.physicsWorld, "world");
		com.badlogic.gdx.utils.Array<Body> all = new com.badlogic.gdx.utils.Array<>();
		world.getBodies(all);
		List<Body> found = new ArrayList<>();
		for (Body body : all) {
			for (Fixture fixture : body.getFixtureList()) {
				if (match.test(fixture)) {
					found.add(body);
					// One match is enough, so a body with several matching fixtures is listed
					// once.
					break;
				}
			}
		}
		return found;
	}

	/** The trailer's bed, or a towed vehicle's chassis: the fixture category of both is 512. */
	static Body trailer(LevelScene level) {
		// Takes the first such body in world order and throws if there is none.
		return bodies(level, fixture -> fixture.getFilterData().categoryBits == 512).get(0);
	}

	/** Taps a trail of the easy folder from the trail list that is showing. */
	static void tapEasyTrail(Adventures4x4Activity activity, String file) {
		LevelSelectScene trails = activity.gameManager.levelSelectScene;
		// The trails tab is tapped first so the easy folder's entries are showing.
		Host.tap(activity, trails.trailsTab);
		Host.tap(activity, Host.entry(trails, file).button);
	}

	@Test
	public void aTrailerCarriesItsCargoToTheCargoLineAndTheShareDeliveredGivesTheMedal() {
		Adventures4x4Activity activity = Host.startAtTitle();
		// Vehicle 0 gets category 8 option 1, the tow ball, which the trailer hitches to.
		Host.sql("INSERT INTO VehicleSetting (profile_id,id_vehicle,SettingCategory,SettingOption,Owned) VALUES (0,0,8,1,1)");
		LevelScene level = DrivingJobsTest.startTrail(activity, "1100_easy_trails", "easy_02.xml");
		Host.run(3);
		Body trailer = trailer(level);
		List<Body> cargo = bodies(level, fixture -> level.cargoList.contains(fixture.getUserData()));
		assertEquals(6, cargo.size());
		for (Body crate : cargo) {
			// above the bed, whose top is half a metre below the trailer's middle
			assertTrue(trailer.getLocalPoint(crate.getPosition()).y < 0.5f);
		}

		DrivingJobsTest.driveToFinish(activity, level);
		Host.run(8);
		// Phase 6 is reached after the finish. 100 percent means all six crates arrived.
		assertEquals(6, level.phase);
		assertEquals(100, level.completionPercent);
		assertTrue(level.goldAward.y());
	}

	@Test
	public void aCargoTrailNeedsTheCargoTrayAndThenCarriesItsCratesInTheVehiclesBed() {
		Adventures4x4Activity activity = Host.startAtTitle();
		DrivingJobsTest.startTrail(activity, "1100_easy_trails", "easy_03.xml");
		assertEquals("Vehicle with cargo tray required to play this level", ShadowToast.getTextOfLatestToast());
		// Refused: the trail list stays the current scene.
		assertSame(activity.gameManager.levelSelectScene, activity.gameManager.currentScene);

		// Category 8 option 0 is the cargo tray the toast asks for. The trail is then tapped again
		// from the list that is still showing.
		Host.sql("INSERT INTO VehicleSetting (profile_id,id_vehicle,SettingCategory,SettingOption,Owned) VALUES (0,0,8,0,1)");
		tapEasyTrail(activity, "easy_03.xml");
		LevelScene level = activity.gameManager.challengeScene;
		Host.run(3);
		DrivingJobsTest.driveToFinish(activity, level);
		Host.run(8);
		assertEquals(6, level.phase);
		assertEquals(100, level.completionPercent);
	}

	@Test
	public void aTowTrailNeedsATowTruckAndRopeAndThenTowsTheVehicleItNames() {
		Adventures4x4Activity activity = Host.startAtTitle();
		DrivingJobsTest.startTrail(activity, "1100_easy_trails", "easy_04.xml");
		assertEquals("Vehicle requires tow hook and rope to play this level", ShadowToast.getTextOfLatestToast());

		Host.sql("INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 2)",
				"INSERT INTO VehicleSetting (profile_id,id_vehicle,SettingCategory,SettingOption,Owned) VALUES (0,2,8,2,1)");
		// Rereads the profile so the activity takes vehicle 2 as the active vehicle before the
		// trail is tapped.
		activity.loadProfileSettings();
		tapEasyTrail(activity, "easy_04.xml");
		LevelScene level = activity.gameManager.challengeScene;
		Host.run(3);
		// Vehicle 1 is the one easy_04 names to be towed.
		assertEquals(1, level.towedVehicleId);
		Body towed = trailer(level);
		float start = towed.getPosition().x;
		DrivingJobsTest.driveToFinish(activity, level);
		Host.run(8);
		assertEquals(6, level.phase);
		// The towed chassis travelled over 80 m with the truck.
		assertTrue(towed.getPosition().x > start + 80);
	}
}
