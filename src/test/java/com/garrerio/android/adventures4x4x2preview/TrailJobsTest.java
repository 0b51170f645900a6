package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The trail-select jobs (12-16): the Trails tab, its folders and levels, tapped as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class TrailJobsTest {

	static LevelSelectScene openTrails(Adventures4x4Activity a) {
		Host.tap(a, a.gameManager.mainScene.trailsTab);
		return a.gameManager.levelSelectScene;
	}

	static List<String> names(LevelSelectScene trails) {
		List<String> names = new ArrayList<>();
		// Unchecked cast. Names come in panel order, which the list asserts compare exactly.
		for (MenuPanel p : (ArrayList<MenuPanel>) trails.folder.items) names.add(p.name);
		return names;
	}

	/** Whether a sprite of this region is a child of the entity. */
	static boolean hasChild(org.andengine.c.a_2 entity, Adventures4x4Activity a, String region) {
		for (int i = 0; i < entity.O(); i++) {
			Object child = entity.h(i);
			// Only direct children are checked, and regions are matched by reference, not equals.
			if (child instanceof org.andengine.c.f.e && ((org.andengine.c.f.e) child).k() == a.assetGroupMain.a(region)) return true;
		}
		return false;
	}

	/** The touch areas of one type in the trail generation panel, in row order. */
	static <T> List<T> panelControls(LevelSelectScene trails, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (int i = 0; i < trails.settingsPanel.O(); i++) {
			// Callers pick controls by position, so get(4) is the fifth control of that type in
			// child order.
			if (type.isInstance(trails.settingsPanel.h(i))) found.add(type.cast(trails.settingsPanel.h(i)));
		}
		return found;
	}

	@Test
	public void browsingShowsFoldersThenALevelGridWithMedalsAndReturns() {
		// The medal and trophy asserts for easy_01 depend on these two rows. They go in before the
		// activity starts.
		Host.sql("INSERT INTO TrackState (profile_id,id_track,Key,Value) VALUES (0,'level/1100_easy_trails/easy_01.xml',2,'2'),"
				+ "(0,'level/1100_easy_trails/easy_01.xml',5,'1')");
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		assertSame(trails, a.gameManager.currentScene);
		assertEquals(List.of("1000_training", "1100_easy_trails", "1200_procedural_trails_1", "1500_playground", "1800_custom", "1900_bonus"), names(trails));
		// With no playground row stored, the slide hint shows at the top level. Compare the next
		// test, where one playground row hides it.
		assertTrue(trails.slideHint.y());
		assertFalse(trails.returnButton.y());

		// Entering a folder sets its path, shows the return button and hides the hint.
		Host.tap(a, Host.entry(trails, "1100_easy_trails").button);
		assertEquals("level/1100_easy_trails", trails.folder.path);
		assertTrue(trails.returnButton.y());
		assertFalse(trails.slideHint.y());
		MenuPanel easy1 = Host.entry(trails, "easy_01.xml");
		assertEquals("1", easy1.text.n().toString());
		assertTrue(easy1.bronzeMedal.y() && easy1.silverMedal.y() && !easy1.goldMedal.y());
		assertTrue(!easy1.bronzeTrophy.y() && !easy1.silverTrophy.y() && easy1.goldTrophy.y());
		assertTrue(hasChild(easy1.button, a, "terrain_mud.png"));

		Host.tap(a, trails.returnButton);
		assertEquals("level", trails.folder.path);
		assertFalse(trails.returnButton.y());

		a.onBackPressed();
		Host.run(0.1f);
		assertSame(a.gameManager.mainScene, a.gameManager.currentScene);
	}

	@Test
	public void theFolderStripScrollsByDragAndItsHintIsGoneAfterAPlaygroundMedal() {
		Host.sql("INSERT INTO TrackState (profile_id,id_track,Key,Value) VALUES (0,'level/1500_playground/playground_1.xml',2,'1')");
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		assertFalse(trails.slideHint.y());
		MenuPanel training = Host.entry(trails, "1000_training");
		float[] from = training.button.f_();
		a.r().onTouch(new org.andengine.e.b.a_2(0, from[0], from[1], 0));
		// The drag overshoots on purpose. The asserts expect the strip clamped at its full scroll
		// width, not moved the whole 1000.
		a.r().onTouch(new org.andengine.e.b.a_2(2, from[0] - 1000, from[1], 0));
		a.r().onTouch(new org.andengine.e.b.a_2(1, from[0] - 1000, from[1], 0));
		Host.run(0.05f);
		assertEquals("level", trails.folder.path);
		assertTrue(trails.folder.scrollWidth > 0);
		assertEquals(-trails.folder.scrollWidth, trails.folder.startX, 0.01f);
		// A panel's button sits at the panel's x shifted by that same offset.
		assertEquals(training.x - trails.folder.scrollWidth, training.button.D(), 0.01f);
	}

	@Test
	public void choosingATrailStartsItsLevel() {
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1000_training").button);
		// Title music keeps playing while browsing and stops only once a level starts.
		assertTrue(a.titleMusic.isPlaying());
		Host.tap(a, Host.entry(trails, "training_a.xml").button);
		LevelScene level = a.gameManager.challengeScene;
		assertSame(level, a.gameManager.currentScene);
		assertEquals("level/1000_training/training_a.xml", level.text);
		// The level holds the very object getTrackInfo returns, not an equal copy.
		assertSame(trails.getTrackInfo("level/1000_training/training_a.xml", false), level.gameState);
		// Training is the first folder in the list, hence index 0.
		assertEquals(0, a.selectedFolderIndex);
		assertFalse(a.titleMusic.isPlaying());
	}

	@Test
	public void aTrailerTrailNeedsTheTowBallOfTheActiveVehicle() {
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1100_easy_trails").button);
		MenuPanel trailer = Host.entry(trails, "easy_02.xml");
		// The trailer icon marks easy_02 as a trailer trail.
		assertSame(a.assetGroupMain.a("gametype_trailer.png"), trailer.gameTypeIcon.k());
		Host.tap(a, trailer.button);
		assertEquals("Vehicle requires tow ball to play this level", ShadowToast.getTextOfLatestToast());
		assertSame(trails, a.gameManager.currentScene);

		// This owned setting row for vehicle 0 is what lets the same trailer trail start on the
		// retry.
		Host.sql("INSERT INTO VehicleSetting (profile_id,id_vehicle,SettingCategory,SettingOption,Owned) VALUES (0,0,8,1,1)");
		Host.tap(a, trails.trailsTab);
		Host.tap(a, trailer.button);
		assertSame(a.gameManager.challengeScene, a.gameManager.currentScene);
		assertEquals("level/1100_easy_trails/easy_02.xml", a.gameManager.challengeScene.text);
	}

	@Test
	public void aTrailPastTheTwelfthIsLockedAndOffersTheFullGameWhileTheTwelfthPlays() {
		Adventures4x4Activity a = Host.startAtTitle();
		// the twelfth is a trailer trail
		Host.sql("INSERT INTO VehicleSetting (profile_id,id_vehicle,SettingCategory,SettingOption,Owned) VALUES (0,0,8,1,1)");
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1100_easy_trails").button);
		MenuPanel thirteenth = Host.entry(trails, "easy_13.xml");
		MenuPanel twelfth = Host.entry(trails, "easy_12.xml");
		assertEquals("13", thirteenth.text.n().toString());
		// Trails up to the twelfth are open. From the thirteenth on, a padlock is shown and a tap
		// offers the full game instead of starting the level.
		assertTrue(hasChild(thirteenth.button, a, "padlock_front.png"));
		assertFalse(hasChild(twelfth.button, a, "padlock_front.png"));

		Host.tap(a, thirteenth.button);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Unlock Full Game", shadowOf(offer).getTitle().toString());
		assertSame(trails, a.gameManager.currentScene);
		offer.dismiss();
		Host.tap(a, twelfth.button);
		assertEquals("level/1100_easy_trails/easy_12.xml", a.gameManager.challengeScene.text);
	}

	@Test
	public void giftLockedTrailsOfferTheirGiftAndRatingUnlocksTheRatedTrailAfterARestart() {
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1900_bonus").button);
		assertTrue(hasChild(Host.entry(trails, "bonus_facebook.xml").button, a, "giftlock_facebook.png"));
		assertTrue(hasChild(Host.entry(trails, "bonus_sid.xml").button, a, "giftlock_sid.png"));
		assertTrue(hasChild(Host.entry(trails, "bonus_rated.xml").button, a, "giftlock_rating.png"));

		Host.tap(a, Host.entry(trails, "bonus_rated.xml").button);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Rate 4x4 Adventures", shadowOf(offer).getTitle().toString());
		assertSame(trails, a.gameManager.currentScene);
		// The rate action is reached by position, as the second child of the dialog's first
		// content view. Reordering that layout breaks this line.
		LinearLayout content = (LinearLayout) ((android.view.ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0);
		content.getChildAt(1).performClick();
		assertFalse(offer.isShowing());
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The rating is stored at once, but the trail unlocks only in a newly started activity.
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='GameRated'"));

		Adventures4x4Activity again = Host.startAtTitle();
		trails = openTrails(again);
		Host.tap(again, Host.entry(trails, "1900_bonus").button);
		MenuPanel rated = Host.entry(trails, "bonus_rated.xml");
		assertFalse(hasChild(rated.button, again, "giftlock_rating.png"));
		Host.tap(again, rated.button);
		assertEquals("level/1900_bonus/bonus_rated.xml", again.gameManager.challengeScene.text);
		assertSame(again.gameManager.challengeScene, again.gameManager.currentScene);
	}

	@Test
	public void aTrophyChallengeListsMissingUpgradesOrStoresTheChallengeVehicle() {
		// Stored before start. With this mode, training_a is refused and nothing is written to
		// VehicleSettingTrophy.
		Host.sql("INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'TrophyChallengeMode',3)");
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1000_training").button);
		Host.tap(a, Host.entry(trails, "training_a.xml").button);
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Trophy Challenge Requirements", shadowOf(refused).getTitle().toString());
		assertEquals("This challenge requires vehicle #1 with these upgrades:\n\n Electrc winch\n", shadowOf(refused).getMessage().toString());
		assertSame(trails, a.gameManager.currentScene);
		assertEquals("0", Host.query("SELECT COUNT(*) FROM VehicleSettingTrophy"));
		refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// Two taps move the stored mode 3 to 1, and the same trail then starts.
		Host.tap(a, trails.trophyTab);
		Host.tap(a, trails.trophyTab);
		assertEquals(1, a.trophyMode);
		Host.tap(a, Host.entry(trails, "training_a.xml").button);
		assertSame(a.gameManager.challengeScene, a.gameManager.currentScene);
		assertEquals(1, a.gameManager.challengeScene.challengeType);
		// Ordered by category, then option, so the concatenated string is deterministic. Exactly
		// five selected rows are copied for vehicle 0.
		assertEquals("0,0 1,1 2,0 3,0 3,5", Host.query("SELECT group_concat(SettingCategory||','||SettingOption, ' ') FROM "
				+ "(SELECT * FROM VehicleSettingTrophy WHERE profile_id=0 AND id_vehicle=0 AND Selected=1 ORDER BY SettingCategory,SettingOption)"));
		assertEquals("5", Host.query("SELECT COUNT(*) FROM VehicleSettingTrophy"));
	}

	@Test
	public void anAutogenTrailIsSetUpFromItsSeedAndPlayed() {
		// Stored in lower case but shown upper case.
		Host.sql("INSERT INTO System (key,value) VALUES ('previousAutogenSeed','0a2b3c4d5e6f7g')");
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1200_procedural_trails_1").button);
		assertTrue(trails.settingsPanel.y() && trails.seedText.y() && trails.seedEditButton.y());
		assertEquals("0A2B3C4D5E6F7G", trails.seedText.n().toString());
		assertEquals("Short", trails.digitLabels[4].n().toString());

		// The fifth option control steps the length from Short to Medium. Length is the seed's
		// second character read in base 36, and Medium falls in 12..18, so 'C' to 'I'.
		Host.tap(a, panelControls(trails, NextOptionTouch.class).get(4));
		assertEquals("Medium", trails.digitLabels[4].n().toString());
		int length = Integer.parseInt(trails.seedCode.substring(1, 2), 36);
		assertTrue(length >= 12 && length < 19);
		// Every change to the seed is saved at once.
		assertEquals(trails.seedCode, Host.query("SELECT value FROM System WHERE key='previousAutogenSeed'"));

		Host.tap(a, trails.seedEditButton);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("Enter Level Code", shadowOf(edit).getTitle().toString());
		LinearLayout form = (LinearLayout) ((android.view.ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("7-exab-30j3-5qwert");
		form.getChildAt(1).performClick();
		assertFalse(edit.isShowing());
		assertEquals("EXAB30J35QWERT", trails.seedText.n().toString());
		assertEquals("EXAB30J35QWERT", Host.query("SELECT value FROM System WHERE key='previousAutogenSeed'"));
		// The second character 'X' reads as 33 in base 36, which gives Epic.
		assertEquals("Epic", trails.digitLabels[4].n().toString());
		assertEquals("Mud", trails.digitLabels[1].n().toString());
		assertEquals("Aggressive", trails.digitLabels[2].n().toString());
		// The label counts from 1: "Vehicle 14" is towedVehicleId 13.
		assertEquals("Vehicle 14", trails.digitLabels[8].n().toString());

		Host.tap(a, Host.entry(trails, "autogen").button);
		assertSame(a.gameManager.challengeScene, a.gameManager.currentScene);
		assertEquals("procedural", a.gameManager.challengeScene.text);
		// Four seconds of game time pass before the towed vehicle and phase are checked.
		Host.run(4);
		assertEquals(13, a.gameManager.challengeScene.towedVehicleId);
		assertEquals(1, a.gameManager.challengeScene.phase);
	}

	@Test
	public void reRollingKeepsLockedSettingsAndAutogenTurnsTrophyModeOff() {
		Host.sql("INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'TrophyChallengeMode',2)",
				"INSERT INTO System (key,value) VALUES ('previousAutogenSeed','0A2B3C4D5E6F7G')");
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1200_procedural_trails_1").button);
		String before = trails.seedCode;
		Host.tap(a, panelControls(trails, LockToggleTouch.class).get(0));
		Host.tap(a, trails.regenerateSeedButton);
		// Only positions 0 and 8 are asserted unchanged. The rest must differ in 1..7 or from 9
		// on, since a re-roll can repeat one part by chance.
		assertEquals(before.charAt(0), trails.seedCode.charAt(0));
		assertEquals(before.charAt(8), trails.seedCode.charAt(8));
		assertTrue(!before.substring(9).equals(trails.seedCode.substring(9)) || !before.substring(1, 8).equals(trails.seedCode.substring(1, 8)));
		assertEquals(trails.seedCode, Host.query("SELECT value FROM System WHERE key='previousAutogenSeed'"));

		Host.tap(a, Host.entry(trails, "autogen").button);
		// The stored mode 2 is cleared both in memory and in its ProfileSettingInt row.
		assertEquals("Trophy challenge mode is unavailable in autogen mode and has been disabled", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.trophyMode);
		assertEquals("0", Host.query("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='TrophyChallengeMode'"));
		assertEquals("procedural", a.gameManager.challengeScene.text);
	}

	@Test
	public void customTrailsStayLockedWithoutTheFullGame() throws Exception {
		java.io.File custom = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
				"Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/levels/custom");
		custom.mkdirs();
		java.nio.file.Files.writeString(new java.io.File(custom, "level01.xml").toPath(), "<Levelx4x4 game_type=\"0\"/>");
		java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
		// Port 0 takes any free port. The server counts requests so the test can show the locked
		// folder never contacts it.
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		Host.sql("INSERT INTO System (key,value) VALUES ('downloadURI','http://127.0.0.1:" + server.getAddress().getPort() + "/trails/')");
		try {
			Adventures4x4Activity a = Host.startAtTitle();
			LevelSelectScene trails = openTrails(a);
			Host.tap(a, Host.entry(trails, "1800_custom").button);
			// Without the full game the file level01.xml is not listed, only "help".
			assertEquals(List.of("help"), names(trails));
			assertFalse(trails.syncRemoteButton.y());
			// A tap on the hidden sync button must not send a request either.
			Host.tap(a, trails.syncRemoteButton);

			Host.tap(a, Host.entry(trails, "help").button);
			AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Unlock Full Game", shadowOf(locked).getTitle().toString());
			assertEquals("Downloading custom trails is available in the full game.\n", shadowOf(locked).getMessage().toString());
			assertSame(trails, a.gameManager.currentScene);
			assertEquals(0, requests.get());
		} finally {
			// Stopped in finally so a failed assert does not leave the port bound.
			server.stop(0);
		}
	}

	@Test
	public void aCustomTrailMadeForANewerVersionIsRefusedAndOneWithoutAVersionLoads() throws Exception {
		java.io.File custom = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
				"Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/levels/custom");
		custom.mkdirs();
		String trail = new String(RuntimeEnvironment.getApplication().getAssets().open("level/1000_training/training_a.xml").readAllBytes());
		// The same trail is written twice: with version="1" added, it is refused as made for a
		// newer version, while the copy without a version loads.
		java.nio.file.Files.writeString(new java.io.File(custom, "level01.xml").toPath(), trail.replace("<Levelx4x4 ", "<Levelx4x4 version=\"1\" "));
		java.nio.file.Files.writeString(new java.io.File(custom, "level02.xml").toPath(), trail);
		// The full game is unlocked before start, so custom trails are listed and playable.
		LicenceJobTest.storeAnswers(true);
		assertTrue(LicenceJobTest.startAndQuery().fullGameUnlocked);
		Adventures4x4Activity a = Host.startAtTitle();
		LevelSelectScene trails = openTrails(a);
		Host.tap(a, Host.entry(trails, "1800_custom").button);

		Host.tap(a, Host.entry(trails, "level01.xml").button);
		// The refusal dialog is checked only after half a second of game time.
		Host.run(0.5f);
		assertEquals("Update required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertSame(trails, a.gameManager.currentScene);

		Host.tap(a, Host.entry(trails, "level02.xml").button);
		assertSame(a.gameManager.challengeScene, a.gameManager.currentScene);
		assertTrue(a.gameManager.challengeScene.text.endsWith("/levels/custom/level02.xml"));
	}
}
