package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules the driving jobs rest on: trail objects (training_g: a trigger plate linked to the crate
 * hanging above it, then a breakable crate), damage (training_h: a wall just ahead) and the bike's
 * exposed rider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi", instrumentedPackages = "com.garrerio.android.adventures4x4x2preview")
public class DrivingRulesTest {

	/** Vehicle 1 (whose front bumper is a damage part) at the start of a training trail. */
	static LevelScene start(Adventures4x4Activity activity, String file) {
		Host.sql("INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 1)");
		return DrivingJobsTest.startTrail(activity, file);
	}

	/** Holds the throttle knob at the top of the speed bar. */
	static void throttle(Adventures4x4Activity activity, LevelScene level) {
		DrivingJobsTest.touch(activity, 0, level.speedBar.f_()[0], level.camOffsetX);
	}

	/** Runs until the chassis passes x (metres), at most 20 s. */
	static void runTo(LevelScene level, float x) {
		for (int i = 0; i < 200 && level.vehicle.chassisBody.getPosition().x < x; i++) {
			Host.run(0.1f);
		}
	}

	@Test
	public void aBreakableCrateRammedByTheStartingVehicleBreaksIntoItsPiecesAndDamagesIt() {
		Adventures4x4Activity activity = Host.startAtTitle();
		LevelScene level = DrivingJobsTest.startTrail(activity, "training_g.xml");
		Host.run(3);
		com.badlogic.gdx.physics.box2d.World world = DrivingJobsTest.get(level.physicsWorld, "world");
		// Objects without an oid share entry 0; the crate is the only one.
		org.andengine.c.f.e crate = level.checkpoints.get(0).touchArea;
		throttle(activity, level);
		runTo(level, 6);
		int bodies = world.getBodyCount();
		assertTrue(crate.y());

		runTo(level, 10);
		assertFalse(crate.y());
		assertEquals(bodies + 1, world.getBodyCount());
		assertEquals(85, level.goalX, 0);
	}

	@Test
	public void anAnvilDroppedOnTheBikeRidersHeadCrushesThem() {
		Adventures4x4Activity activity = Host.startAtTitle();
		DrivingJobsTest.equip(activity, 7, "INSERT OR REPLACE INTO ProfileSettingInt VALUES (0, 'active_vehicle', 10)",
				"INSERT OR REPLACE INTO VehicleSetting VALUES (0, 10, 8, 3, 1, 1, 1)");
		LevelScene level = DrivingJobsTest.drive(activity, "training_a.xml");
		com.badlogic.gdx.math.Vector2 head = level.vehicle.torsoPart.children.get(0).body.getPosition();
		float zoom = level.skin.r();
		DrivingJobsTest.drag(activity, ((PropLoader) level.luggageItems.get(0)).container.f_(),
				(head.x * 32 - level.skin.m()) * zoom, (head.y * 32 - 80 - level.skin.n()) * zoom);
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
		PropSlot target = level.checkpoints.get(2);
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
		for (int i = 0; i < 60 && level.phase == 0; i++) {
			Host.run(0.05f);
		}
		float x = level.vehicle.chassisBody.getPosition().x;
		throttle(activity, level);
		Host.run(0.9f);
		// The bumper has met the wall (at about 1.3 m/s, over the vehicle's threshold of 1).
		assertTrue(level.vehicle.chassisBody.getPosition().x > x + 0.3f);
		assertTrue(level.vehicle.chassisBody.getLinearVelocity().x < 0.1f);
		assertEquals(100, level.goalX, 0);
	}
}
