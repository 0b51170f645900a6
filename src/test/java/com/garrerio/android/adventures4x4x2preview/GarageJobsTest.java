/*
 * Drives the garage scene by taps through Host, then checks the result in scene state, the
 * activity's credits and vehicle fields, toasts, and profile 0's VehicleSetting and
 * VehicleOwnership rows. Each test seeds rows with Host.sql before Host.startAtTitle and opens the
 * garage from the main scene. The setting and ownership helpers read a row back as one
 * comma-joined string, so a whole row is compared at once and a missing row shows as null.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The garage jobs (29-32): browsing, upgrades, vehicles and the buy back, tapped as a player does.
 * The option rows' touch areas lie over the labels of category 0, so a row is tapped there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class GarageJobsTest {

	/** "Owned,Available,Selected" of one VehicleSetting row of profile 0, or null. */
	static String setting(int vehicle, int category, int option) {
		// SQLite's || joins the three flags, so an owned, available, unselected part reads
		// "1,1,0".
		return Host.query("SELECT Owned||','||Available||','||Selected FROM VehicleSetting WHERE profile_id=0 AND id_vehicle="
				+ vehicle + " AND SettingCategory=" + category + " AND SettingOption=" + option);
	}

	/**
	 * Same shape for VehicleOwnership, for example "0,1,0" for unlocked but not yet revealed or
	 * bought; null when no row exists.
	 */
	static String ownership(int vehicle) {
		return Host.query("SELECT Owned||','||Unlocked||','||Revealed FROM VehicleOwnership WHERE profile_id=0 AND id_vehicle=" + vehicle);
	}

	/**
	 * Builds one multi-row INSERT for training trails a, b, c and onward. A count of 2 gives rows
	 * for training_a and training_b, joined by a comma. A count of 0 leaves the statement with no
	 * VALUES list.
	 */
	static String trainingMedals(int count) {
		StringBuilder sql = new StringBuilder("INSERT INTO TrackState (profile_id,id_track,Key,Value) VALUES ");
		for (int i = 0; i < count; i++) {
			sql.append(i == 0 ? "" : ",").append("(0,'level/1000_training/training_").append((char) ('a' + i)).append(".xml',2,'1')");
		}
		return sql.toString();
	}

	/**
	 * The garage tab lives in the main scene; the returned scene is the one the game manager
	 * holds.
	 */
	static VehicleUpgradeScene openGarage(Adventures4x4Activity a) {
		Host.tap(a, Host.find(a.gameManager.mainScene, GarageTab.class));
		return a.gameManager.garageScene;
	}

	/**
	 * Any row index works this way in every category, since only category 0's labels serve as the
	 * tap point.
	 */
	static void tapRow(Adventures4x4Activity a, VehicleUpgradeScene g, int row) {
		Host.tap(a, g.optionLabels[0][row]);
	}

	@Test
	public void garageBrowsesVehiclesWrappingBothWaysAndSwitchesCategory() {
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);
		assertSame(g, a.gameManager.currentScene);
		assertTrue(g.inUseButton.y());

		Host.tap(a, Host.find(g, NextArrowSprite.class));
		assertEquals(1, g.currentVehicle);
		assertTrue(g.padlockButton.y());
		assertTrue(g.vehicles[1].lockText.y());
		assertFalse(g.sellButton.y());
		assertFalse(g.optionsLayer.y());
		Host.tap(a, Host.find(g, PreviousArrowSprite.class));
		assertEquals(0, g.currentVehicle);
		// Stepping back from vehicle 0 wraps to 15, and stepping forward from 15 wraps to 0.
		Host.tap(a, Host.find(g, PreviousArrowSprite.class));
		assertEquals(15, g.currentVehicle);
		assertTrue(g.vehicles[15].lockText.y());
		Host.tap(a, Host.find(g, NextArrowSprite.class));
		assertEquals(0, g.currentVehicle);
		assertTrue(g.optionsLayer.y());

		Host.tap(a, g.tabOffSprites[2]);
		assertEquals(2, g.currentCategory);
		assertTrue(g.tabOnSprites[2].y());
		assertTrue(g.optionLabels[2][1].y());
		assertFalse(g.optionLabels[0][1].y());
	}

	@Test
	public void upgradeIsBoughtThroughTheTradeDialogThenSelectedAndDeselected() {
		// 1000 credits: the 350 rock tyre leaves 650, then the 400 traction step leaves 250.
		Host.sql("UPDATE Profile SET credits=1000 WHERE profile_id=0");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);

		tapRow(a, g, 1); // Rock tyre, 350
		assertTrue(g.tradeDialog.y());
		Host.tap(a, g.tickButton);
		assertEquals("Transaction complete", ShadowToast.getTextOfLatestToast());
		assertFalse(g.tradeDialog.y());
		assertEquals(650, a.credits);
		assertEquals("650", Host.query("SELECT credits FROM Profile WHERE profile_id=0"));
		assertEquals("1,1,1", setting(0, 0, 1));
		// Buying the rock tyre also selects it and clears Selected on the road tyre of the same
		// category.
		assertEquals("1,1,0", setting(0, 0, 0));

		tapRow(a, g, 0); // back to the owned road tyre: the rock tyre is deselected
		assertEquals("1,1,1", setting(0, 0, 0));
		assertEquals("1,1,0", setting(0, 0, 1));

		tapRow(a, g, 4); // Traction upgrade level 1, 400, a toggleable step of a chain
		Host.tap(a, g.tickButton);
		assertEquals("1,1,1", setting(0, 0, 4));
		// Owning chain level 1 makes level 2 available but not owned.
		assertEquals("0,1,0", setting(0, 0, 5));
		assertEquals(4, g.upgradeSlots[0][0][5].state);
		// Tapping an owned, selected chain step toggles it off without a dialog or a charge, so
		// credits stay at 250.
		tapRow(a, g, 4);
		assertEquals("1,1,0", setting(0, 0, 4));
		assertEquals(250, a.credits);
		// Statistic 17 sums both purchases: 350 + 400 = 750.
		assertEquals("750", Host.query("SELECT count FROM Statistics WHERE profile_id=0 AND id_statistic=17"));
	}

	@Test
	public void refusedUpgradeTapsOpenNoDialogAndChargeNothing() {
		Host.sql("UPDATE Profile SET credits=300 WHERE profile_id=0");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);

		// Each refusal below only toasts; none opens the trade dialog or moves credits.
		tapRow(a, g, 1); // Rock tyre, 350
		assertEquals("You don't have enough money to purchase that item", ShadowToast.getTextOfLatestToast());
		tapRow(a, g, 5); // Traction level 2 before level 1
		assertEquals("You need to purchase the previous item first", ShadowToast.getTextOfLatestToast());
		tapRow(a, g, 6); // Ultra-traction, not for vehicle 0
		assertEquals("That item cannot be used with this vehicle", ShadowToast.getTextOfLatestToast());

		// On a vehicle that is not owned, a row tap gives neither a toast nor a dialog.
		Host.tap(a, Host.find(g, NextArrowSprite.class)); // vehicle 1, not owned: rows are ignored
		int toasts = ShadowToast.shownToastCount();
		tapRow(a, g, 2);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(g.tradeDialog.y());
		assertEquals(300, a.credits);
		// No row was ever written for the refused rock tyre.
		assertNull(setting(0, 0, 1));
	}

	@Test
	public void tyreSizeRowsStartAtTheStockSizeAndStopAtTheVehicleMaximum() {
		Host.sql("UPDATE Profile SET credits=175 WHERE profile_id=0");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);
		// Tab 1 switches to the tyre-size category.
		Host.tap(a, g.tabOffSprites[1]); // vehicle 0: stock 28", at most 32"

		int toasts = ShadowToast.shownToastCount();
		// Row 3 lies past the 32" maximum, so the tap gives no toast and opens no dialog.
		tapRow(a, g, 3); // past 32": ignored
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(g.tradeDialog.y());
		tapRow(a, g, 1); // 30", 175
		Host.tap(a, g.tickButton);
		assertEquals(0, a.credits);
		// Row 1 is stored as SettingOption 2, and buying it makes option 3 available.
		assertEquals("1,1,1", setting(0, 1, 2));
		assertEquals("0,1,0", setting(0, 1, 3));
		assertEquals(1, g.upgradeSlots[0][1][1].state);
		// 30 inches × 0.0254 m = 0.762 m.
		assertEquals(30 * 0.0254f, g.vehicles[0].tyreDiameterM, 1e-6f);
	}

	@Test
	public void pendingTradeDialogBlocksBrowsingAndCrossOrBackKeyCancelItWithoutCharge() {
		Host.sql("UPDATE Profile SET credits=300 WHERE profile_id=0");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);
		// Tab 8 is the category holding the tow ball.
		Host.tap(a, g.tabOffSprites[8]);

		tapRow(a, g, 1); // Tow ball, 300
		assertTrue(g.tradeDialog.y());
		// While the trade dialog is open, the next arrow is ignored and vehicle 0 stays shown.
		Host.tap(a, Host.find(g, NextArrowSprite.class));
		assertEquals(0, g.currentVehicle);
		Host.tap(a, g.crossButton);
		assertFalse(g.tradeDialog.y());

		tapRow(a, g, 1);
		// The first back press closes the open dialog and keeps the garage; Host.run lets the key
		// be handled.
		a.onBackPressed();
		Host.run(0.1f);
		assertFalse(g.tradeDialog.y());
		assertSame(g, a.gameManager.currentScene);
		assertEquals(300, a.credits);
		assertNull(setting(0, 8, 1));

		// With no dialog open, back leaves the garage for the main scene.
		a.onBackPressed();
		Host.run(0.1f);
		assertSame(a.gameManager.mainScene, a.gameManager.currentScene);
	}

	@Test
	public void sixTrainingMedalsUnlockVehicleOneToRevealBuyAndDrive() {
		// Six medal rows plus 2000 credits, enough for vehicle 1's 1500.
		Host.sql("UPDATE Profile SET credits=2000 WHERE profile_id=0", trainingMedals(6));
		Adventures4x4Activity a = Host.startAtTitle();
		// The unlock is found at start-up and shows its toast before the garage is opened.
		assertTrue(ShadowToast.showedToast("A new vehicle just became available!"));
		assertEquals("0,1,0", ownership(1));
		VehicleUpgradeScene g = openGarage(a);
		Host.tap(a, Host.find(g, NextArrowSprite.class));

		assertTrue(g.revealButton.y());
		// Revealing sets Revealed only; the vehicle still has to be bought.
		Host.tap(a, g.revealButton);
		assertEquals("This vehicle is now available to purchase", ShadowToast.getTextOfLatestToast());
		assertEquals("0,1,1", ownership(1));

		assertTrue(g.buyButton.y());
		// Buying goes through the same trade dialog: 2000 − 1500 leaves 500.
		Host.tap(a, g.buyButton);
		Host.tap(a, g.tickButton);
		assertEquals("Transaction complete", ShadowToast.getTextOfLatestToast());
		assertEquals("1,1,1", ownership(1));
		assertEquals(500, a.credits);

		assertTrue(g.useButton.y());
		// Using the vehicle writes active_vehicle to the database and updates the activity's
		// field.
		Host.tap(a, g.useButton);
		assertEquals("Changed vehicle", ShadowToast.getTextOfLatestToast());
		assertEquals("1", Host.query("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='active_vehicle'"));
		assertEquals(1, a.activeVehicle);
		assertTrue(g.inUseButton.y());
		Host.tap(a, g.inUseButton);
		assertEquals("You are already driving this vehicle", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fiveTrainingMedalsLeaveVehicleOneLockedAndItsButtonDoesNothing() {
		// Five medals leave no ownership row at all, and the padlock tap stays silent.
		Host.sql(trainingMedals(5));
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);
		Host.tap(a, Host.find(g, NextArrowSprite.class));

		assertTrue(g.padlockButton.y());
		int toasts = ShadowToast.shownToastCount();
		Host.tap(a, g.padlockButton);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(g.padlockButton.y());
		assertNull(ownership(1));
	}

	@Test
	public void goldOnTrainingTrailEUnlocksVehicleTwoAndSilverDoesNot() {
		// With Value '2' no ownership row is created; after raising it to '3' and starting again,
		// vehicle 2 is unlocked.
		Host.sql("INSERT INTO TrackState (profile_id,id_track,Key,Value) VALUES (0,'level/1000_training/training_e.xml',2,'2')");
		Host.startAtTitle();
		assertNull(ownership(2));

		Host.sql("UPDATE TrackState SET Value='3' WHERE id_track='level/1000_training/training_e.xml'");
		Adventures4x4Activity a = Host.startAtTitle();
		assertEquals("0,1,0", ownership(2));
		VehicleUpgradeScene g = openGarage(a);
		Host.tap(a, Host.find(g, NextArrowSprite.class));
		// Two forward steps from vehicle 0 reach vehicle 2.
		Host.tap(a, Host.find(g, NextArrowSprite.class));
		assertEquals(2, g.currentVehicle);
		assertTrue(g.revealButton.y());
	}

	@Test
	public void trophyModeWarnsOnTheActiveVehicleAndADearVehicleIsRefused() {
		// Trophy mode on, and vehicle 1 seeded as unlocked and revealed but not owned.
		Host.sql("UPDATE Profile SET credits=1000 WHERE profile_id=0",
				"INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'TrophyChallengeMode',1)",
				"INSERT INTO VehicleOwnership (profile_id,id_vehicle,Owned,Unlocked,Revealed) VALUES (0,1,0,1,1)");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);

		// In trophy mode, tapping the in-use button opens an AlertDialog; its negative button
		// dismisses it.
		Host.tap(a, g.inUseButton);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning: Trophy challenge mode is enabled", shadowOf(warning).getTitle().toString());
		warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		Host.tap(a, Host.find(g, NextArrowSprite.class));
		// 1500 exceeds the 1000 credits, so the buy is refused with a toast before any dialog
		// opens.
		Host.tap(a, g.buyButton); // 1500
		assertEquals("Insufficient funds to make this purchase", ShadowToast.getTextOfLatestToast());
		assertFalse(g.tradeDialog.y());
		assertEquals(1000, a.credits);
		assertEquals("0,1,1", ownership(1));
	}

	@Test
	public void soldVehicleIsDisownedWithItsPartsAndVehicleZeroTakesOver() {
		// Vehicle 1 is seeded as owned, active, and fitted with a selected rock tyre.
		Host.sql("INSERT INTO VehicleOwnership (profile_id,id_vehicle,Owned,Unlocked,Revealed) VALUES (0,1,1,1,1)",
				"INSERT INTO VehicleSetting (profile_id,id_vehicle,SettingCategory,SettingOption,Owned,Available,Selected) VALUES (0,1,0,1,1,1,1)",
				"INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'active_vehicle',1)");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);
		// The garage opens on the active vehicle.
		assertEquals(1, g.currentVehicle);

		Host.tap(a, g.sellButton);
		assertTrue(g.tradeDialog.y());
		Host.tap(a, g.tickButton);
		// The refund is vehicle 1's 1500 plus the 350 rock tyre, and it is stored in Profile too.
		assertEquals(1500 + 350, a.credits);
		assertEquals("1850", Host.query("SELECT credits FROM Profile WHERE profile_id=0"));
		// Owned drops to 0 but Unlocked and Revealed stay, so the buy button shows again.
		assertEquals("0,1,1", ownership(1));
		assertNull(setting(1, 0, 1));
		// The active vehicle falls back to 0 once vehicle 1 is sold.
		assertEquals("0", Host.query("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='active_vehicle'"));
		assertTrue(g.buyButton.y());
	}

	@Test
	public void vehicleZeroIsNeverBoughtBackOnlyItsPaidParts() {
		Host.sql("UPDATE Profile SET credits=300 WHERE profile_id=0");
		Adventures4x4Activity a = Host.startAtTitle();
		VehicleUpgradeScene g = openGarage(a);

		// Vehicle 0 with no paid parts yields a zero offer; confirming it closes the dialog and
		// leaves credits alone.
		Host.tap(a, g.sellButton); // no paid parts: a zero offer that confirming refuses
		Host.tap(a, g.tickButton);
		assertFalse(g.tradeDialog.y());
		assertEquals(300, a.credits);

		Host.tap(a, g.tabOffSprites[8]);
		tapRow(a, g, 1); // Tow ball, 300
		Host.tap(a, g.tickButton);
		assertEquals(0, a.credits);
		// Selling vehicle 0 now returns only the 300 tow ball, deletes its row, and keeps vehicle
		// 0 owned and in use.
		Host.tap(a, g.sellButton);
		Host.tap(a, g.tickButton);
		assertEquals(300, a.credits);
		assertNull(setting(0, 8, 1));
		assertEquals("1,1,0", ownership(0));
		assertTrue(g.inUseButton.y());
	}
}
