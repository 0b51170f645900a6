/*
 * Drives the menus the way a player would: taps on sprites found in the scene tree, the back key,
 * and clicks on dialog views. It then checks SceneManager.currentScene, toasts, started intents
 * and rows read back from the game database through Host. The helpers text and view walk an
 * Android view tree depth first. tapOptionsBubble and leaveATrail bring the game to a known screen
 * that several tests start from. Tests that seed rows with Host.sql before Host.startAtTitle rely
 * on the game reading them at start, and tests that start a second activity check what the first
 * one stored.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu jobs, driven as a player does: taps on the menus' sprites, the back key, dialogs' buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class MenuJobsTest {

	/** The text of every TextView in the tree, one a line. */
	static String text(View view) {
		// A TextView ends the recursion and adds its text and a newline. Text-bearing subclasses
		// such as Button and CheckBox count too, so views "A" then "B" give "A\nB\n".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		// A view that is neither a TextView nor a ViewGroup adds the empty string.
		String all = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all += text(((ViewGroup) view).getChildAt(i));
			}
		}
		return all;
	}

	/** The TextView (button, checkbox) in the tree showing the text. */
	static <T extends TextView> T view(View root, Class<T> type, String label) {
		// Matches on both class and exact text, so a CheckBox and a Button with the same label are
		// told apart by the type passed in. Children are searched in index order and the first
		// match wins. When nothing matches the result is null, and a caller's performClick then
		// throws.
		if (type.isInstance(root) && ((TextView) root).getText().toString().equals(label)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = view(((ViewGroup) root).getChildAt(i), type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the Options tab from the title and taps the bubble at that place of the orbit. */
	static MainMenuScene tapOptionsBubble(Adventures4x4Activity a, int orbitSlot) {
		// The Options tab is found by type in the title scene and tapped at its centre.
		Host.tap(a, Host.find(a.gameManager.mainScene, OptionsTab.class));
		MainMenuScene options = a.gameManager.optionsScene;
		// Confirms the tab switched scenes before any bubble is tapped. Slots the tests use: 0
		// players, 1 to 3 web pages, 4 bonus features, 5 stats, 6 settings, 7 music, 8 sound.
		assertSame(options, a.gameManager.currentScene);
		Host.tap(a, (org.andengine.c.a_2) options.bubbles[orbitSlot].h(0));
		return options;
	}

	/** Starts the first training trail as its level button does, drives until the countdown is over, pauses, and taps Menu. */
	static UpgradeScene leaveATrail(Adventures4x4Activity a) {
		LevelSelectScene trails = a.gameManager.levelSelectScene;
		// The training folder's manifest is loaded before getTrackInfo asks for training_a.xml
		// from that folder.
		LevelSelectScene.loadManifestFor(trails, "level/1000_training", 0);
		a.gameManager.startLevel(trails.getTrackInfo("level/1000_training/training_a.xml", false));
		LevelScene level = a.gameManager.challengeScene;
		// At most 20 half-second steps, 10 s of game time, waiting for phase 1. If the level never
		// reaches it, the loop still ends and the taps below act on whatever phase the level is
		// in.
		for (int i = 0; i < 20 && level.phase != 1; i++) {
			Host.run(0.5f);
		}
		// The 0.1 s run after back lets the pause screen take effect before its Menu button is
		// tapped.
		a.onBackPressed();
		Host.run(0.1f);
		Host.tap(a, level.menuButton);
		return a.gameManager.upgradeScene;
	}

	@Test
	public void tabBarMovesBetweenTheMenusAndTheStatusIconsExplainThemselves() {
		Adventures4x4Activity a = Host.startAtTitle();
		SceneManager m = a.gameManager;

		// Each tab is looked up in the scene that is current at that moment, so the chain also
		// checks that every menu carries the tab leading to the next one.
		Host.tap(a, Host.find(m.mainScene, GarageTab.class));
		assertSame(m.garageScene, m.currentScene);
		Host.tap(a, Host.find(m.garageScene, ShopTab.class));
		assertSame(m.shopScene, m.currentScene);
		Host.tap(a, Host.find(m.shopScene, OptionsTab.class));
		assertSame(m.optionsScene, m.currentScene);
		Host.tap(a, Host.find(m.optionsScene, CreditsTab.class));
		assertSame(m.creditsScene, m.currentScene);
		Host.tap(a, m.creditsScene.trailsTab);
		assertSame(m.levelSelectScene, m.currentScene);
		Host.tap(a, Host.find(m.levelSelectScene, HomeTab.class));
		assertSame(m.mainScene, m.currentScene);

		// Each status icon answers a tap with its own toast; the money label reads $0 for the
		// fresh profile 0.
		Host.tap(a, m.mainScene.carIcon);
		assertEquals("This icon shows the car you are currently driving", ShadowToast.getTextOfLatestToast());
		Host.tap(a, m.mainScene.characterIcon);
		assertEquals("Change your character by tapping on them on the title screen", ShadowToast.getTextOfLatestToast());
		Host.tap(a, m.mainScene.moneyLabel);
		assertEquals("Earn money by competing in challenges", ShadowToast.getTextOfLatestToast());
		assertEquals("$0", m.mainScene.moneyLabel.n().toString().trim());
	}

	@Test
	public void tappingADriverOnTheTitleHandsThemTheWheelOnce() {
		Adventures4x4Activity a = Host.startAtTitle();
		MainMenuScene2 title = a.gameManager.mainScene;
		// Character 0 (Sid) drives by default.
		assertEquals(0, a.character);

		// Cindy and Sid are bare touch areas over the title picture, with no sprite to aim at.
		Host.tap(a, a.cameraWidth * 0.27f, a.cameraHeight * 0.2f);
		assertEquals("Cindy has taken the wheel", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.character);
		// The choice is stored per profile in ProfileSettingInt, here under profile 0.
		assertEquals("1", Host.query("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='character'"));
		assertSame(a.assetGroupMain.a("cindy_head.png"), ((org.andengine.c.f.e) title.characterIcon).k());

		// A second tap on the driver already at the wheel shows no toast, so the count stays the
		// same.
		int toasts = ShadowToast.shownToastCount();
		Host.tap(a, a.cameraWidth * 0.27f, a.cameraHeight * 0.2f);
		assertEquals(toasts, ShadowToast.shownToastCount());

		// Sid's touch area lies at 44% across and 45% down the camera; choosing him stores 0 again
		// and swaps the head icon back.
		Host.tap(a, a.cameraWidth * 0.44f, a.cameraHeight * 0.45f);
		assertEquals("Sid has taken the wheel", ShadowToast.getTextOfLatestToast());
		assertEquals("0", Host.query("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='character'"));
		assertSame(a.assetGroupMain.a("sid_head.png"), ((org.andengine.c.f.e) title.characterIcon).k());
	}

	@Test
	public void trophyTabCyclesTheChallengeModeThroughTheMedals() {
		Adventures4x4Activity a = Host.startAtTitle();
		SceneManager m = a.gameManager;
		String stored = "SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='TrophyChallengeMode'";

		// One tap moves the mode from 0 to 1, stores it, and toasts.
		Host.tap(a, m.mainScene.trophyTab);
		assertEquals(1, a.trophyMode);
		assertEquals("1", Host.query(stored));
		assertEquals("Trophy challenge mode is now enabled - vehicles will be selected for you", ShadowToast.getTextOfLatestToast());
		assertTrue(m.optionsScene.bronzeIcon.y());
		assertFalse(m.optionsScene.trophyIcon.y());
		assertTrue(m.garageScene.warningIcon.y());

		// Modes 2 and 3 come without toasts; only entering mode 1 and returning to mode 0 toast.
		int toasts = ShadowToast.shownToastCount();
		Host.tap(a, m.mainScene.trophyTab);
		Host.tap(a, m.mainScene.trophyTab);
		assertEquals(3, a.trophyMode);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(m.creditsScene.goldIcon.y());
		assertFalse(m.creditsScene.silverIcon.y());

		// The fourth tap wraps the cycle 0, 1, 2, 3 back to 0, stored as "0".
		Host.tap(a, m.mainScene.trophyTab);
		assertEquals(0, a.trophyMode);
		assertEquals("0", Host.query(stored));
		assertEquals("Trophy challenge mode is now disabled - you can drive any vehicle you like", ShadowToast.getTextOfLatestToast());
		assertTrue(m.mainScene.trophyIcon.y());
		assertFalse(m.mainScene.trophyTab.y());
		assertFalse(m.garageScene.warningIcon.y());
	}

	@Test
	public void changePlayerDialogRenamesAndSwitchesTheProfile() {
		// These rows are seeded before the start: profile 2 gets trophy mode 2 and 750 credits,
		// profile 4 a blank name, and profile 8 an extra row.
		Host.sql("INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (2,'TrophyChallengeMode',2)",
				"UPDATE Profile SET credits=750 WHERE profile_id=2", "UPDATE Profile SET player_name=' ' WHERE profile_id=4",
				"INSERT INTO Profile (profile_id,player_name) VALUES (8,'Extra')");
		Adventures4x4Activity a = Host.startAtTitle();

		tapOptionsBubble(a, 0);
		Dialog d = shadowOf(a).getDialogById(0);
		assertTrue(d.isShowing());
		// Name field N belongs to profile N−1: editName3 shows "Player 3" for profile 2, and
		// editName5 shows "" for profile 4's blank name.
		EditText name3 = d.findViewById(R.id.editName3);
		assertEquals("Player 3", name3.getText().toString());
		assertEquals("", ((EditText) d.findViewById(R.id.editName5)).getText().toString());
		// The Use button of the active profile 0 is hidden.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.buttonUse1).getVisibility());

		// The edited name is saved as part of switching, so the welcome toast and the Profile row
		// both carry it.
		name3.setText("Jo's rig");
		d.findViewById(R.id.buttonUse3).performClick();

		// Robolectric's removeDialog forgets the dialog without dismissing it.
		assertNull(shadowOf(a).getDialogById(0));
		assertEquals("Welcome back Jo's rig", ShadowToast.getTextOfLatestToast());
		assertEquals("Jo's rig", Host.query("SELECT player_name FROM Profile WHERE profile_id=2"));
		assertEquals("2", Host.query("SELECT value FROM System WHERE key='ActiveProfile'"));
		// The switch loads profile 2's own settings: trophy mode 2 from its seeded row and $750 on
		// the money label.
		assertEquals(2, a.profileId);
		assertEquals(2, a.trophyMode);
		assertTrue(a.gameManager.optionsScene.silverIcon.y());
		assertEquals("$750", a.gameManager.optionsScene.moneyLabel.n().toString().trim());
	}

	@Test
	public void closingThePlayerDialogKeepsTheNamesButNotTheProfile() {
		Adventures4x4Activity a = Host.startAtTitle();
		tapOptionsBubble(a, 0);
		Dialog d = shadowOf(a).getDialogById(0);
		((EditText) d.findViewById(R.id.editName6)).setText("Kim");
		// Closing still saves the typed names (editName6 is profile 5), but the active profile
		// stays 0.
		d.findViewById(R.id.profileDialogCloseButton).performClick();

		assertNull(shadowOf(a).getDialogById(0));
		assertEquals("Kim", Host.query("SELECT player_name FROM Profile WHERE profile_id=5"));
		assertEquals("Player 1", Host.query("SELECT player_name FROM Profile WHERE profile_id=0"));
		assertEquals("0", Host.query("SELECT value FROM System WHERE key='ActiveProfile'"));
		assertEquals(0, a.profileId);
	}

	@Test
	public void musicAndSoundBubblesToggleAndRememberTheChoice() {
		Adventures4x4Activity a = Host.startAtTitle();
		// Title music plays by default.
		assertTrue(a.titleMusic.isPlaying());

		// Slot 7 turns menu music off and stops the track; the choice is kept in System as "0".
		MainMenuScene options = tapOptionsBubble(a, 7);
		assertFalse(a.menuMusicOn);
		assertFalse(a.titleMusic.isPlaying());
		assertTrue(options.musicDisableIcon.y());
		assertEquals("0", Host.query("SELECT value FROM System WHERE key='MenuMusic'"));

		// Slot 8 turns sound effects off in the same way.
		Host.tap(a, (org.andengine.c.a_2) options.bubbles[8].h(0));
		assertFalse(a.sfxOn);
		assertTrue(options.sfxDisableIcon.y());
		assertEquals("0", Host.query("SELECT value FROM System WHERE key='SFX'"));

		// A second tap on slot 7 restarts the music and stores "1"; these two settings keep a row
		// either way.
		Host.tap(a, (org.andengine.c.a_2) options.bubbles[7].h(0));
		assertTrue(a.menuMusicOn);
		assertTrue(a.titleMusic.isPlaying());
		assertFalse(options.musicDisableIcon.y());
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='MenuMusic'"));
	}

	@Test
	public void soundChoicesStoredOffStayOffAtTheNextStart() {
		Adventures4x4Activity a = Host.startAtTitle();
		tapOptionsBubble(a, 7);
		Host.tap(a, (org.andengine.c.a_2) a.gameManager.optionsScene.bubbles[8].h(0));

		// A second activity in the same test reads the same database, so the stored 0s take effect
		// at its start.
		Adventures4x4Activity next = Host.startAtTitle();
		assertFalse(next.menuMusicOn);
		assertFalse(next.sfxOn);
		assertFalse(next.titleMusic.isPlaying());
		assertTrue(next.gameManager.optionsScene.musicDisableIcon.y());
		assertTrue(next.gameManager.optionsScene.sfxDisableIcon.y());
	}

	@Test
	public void gameSettingsDialogStoresEachOptionAndShowsSystemInfo() {
		Adventures4x4Activity a = Host.startAtTitle();
		tapOptionsBubble(a, 6);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("System Performance Settings", shadowOf(d).getTitle().toString());
		View root = d.findViewById(android.R.id.content);

		// Ticking the background option stores "1", and unticking deletes the row, so the query
		// then finds nothing.
		view(root, CheckBox.class, "Disable in-game background").performClick();
		assertTrue(a.hideBackgrounds);
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='HideBackgrounds'"));
		view(root, CheckBox.class, "Disable in-game background").performClick();
		assertFalse(a.hideBackgrounds);
		assertNull(Host.query("SELECT value FROM System WHERE key='HideBackgrounds'"));

		// Preloading is stored inverted: unticking it writes the "disable" row.
		view(root, CheckBox.class, "Preload graphics (requires restart)").performClick();
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='DisablePreloadGraphics'"));

		// Low-res scenery and HD mode shut each other out.
		CheckBox lowRes = view(root, CheckBox.class, "Use low-res scenery (requires restart)");
		CheckBox hd = view(root, CheckBox.class, "Force HD mode (requires restart)");
		// Ticking HD unticks low-res and deletes its row; ticking low-res then unticks HD, clears
		// hdMode, and deletes the HDMode row.
		hd.performClick();
		assertFalse(lowRes.isChecked());
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='HDMode'"));
		assertNull(Host.query("SELECT value FROM System WHERE key='ForceLowResScenery'"));
		lowRes.performClick();
		assertFalse(hd.isChecked());
		assertFalse(a.hdMode);
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='ForceLowResScenery'"));
		assertNull(Host.query("SELECT value FROM System WHERE key='HDMode'"));

		// Under this test's 800dp × 500dp mdpi qualifiers, the info text gives the canvas as 800 x
		// 500.
		view(root, Button.class, "System Info").performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("System Information", shadowOf(info).getTitle().toString());
		assertTrue(shadowOf(info).getMessage().toString().contains("Virtual canvas size: 800 x 500"));
		// The short run lets the dismiss be processed before isShowing is read.
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(0.1f);
		assertFalse(info.isShowing());

		view(root, Button.class, "Close").performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void gameSettingsAreReadBackAtTheNextStart() {
		Adventures4x4Activity a = Host.startAtTitle();
		tapOptionsBubble(a, 6);
		View root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Each box is clicked once from its default. Preload starts ticked and ends off, and the
		// others start off and end on. HD is clicked last, so low-res ends off.
		for (String option : new String[] { "Preload graphics (requires restart)", "Disable in-game background", "Simple terrain texturing", "Simple physics",
				"Screen centering fix (requires restart)", "Throttle level position fix (requires restart)",
				"Disable background scenery (requires restart)", "Force HD mode (requires restart)" }) {
			view(root, CheckBox.class, option).performClick();
		}

		Adventures4x4Activity next = Host.startAtTitle();
		assertFalse(next.preloadGraphics);
		assertTrue(next.hideBackgrounds);
		assertTrue(next.disableTerrainTexture);
		assertTrue(next.simplePhysics);
		assertTrue(next.screenOffsetSet);
		assertTrue(next.throttlePosFix);
		assertTrue(next.disableBackgrounds);
		assertTrue(next.hdMode);
		assertFalse(next.lowResScenery);
	}

	@Test
	public void playStatsDialogListsTheProfilesStatistics() {
		Adventures4x4Activity a = Host.startAtTitle();
		// The rows are written after the start but before the dialog opens, and INSERT OR REPLACE
		// overwrites any row already there. Worked numbers: float 0 = 1500.0 shows "1km, 500m";
		// statistic 5 = 3725 s shows 1 hour, 2 minutes, 5 seconds (3600 + 120 + 5); statistic 0 =
		// 7 gold medals; statistic 16 = 250 money earned.
		Host.sql("INSERT OR REPLACE INTO Statistics (profile_id,id_statistic,count) VALUES (0,0,7),(0,5,3725),(0,16,250),(0,25,9)",
				"INSERT OR REPLACE INTO StatisticsFloat (profile_id,id_statistic,count) VALUES (0,0,1500.0),(0,6,1.0)");
		// Statistic 25 and float 6 lie outside the dialog's lists and are skipped.

		tapOptionsBubble(a, 5);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Gameplay Stats", shadowOf(d).getTitle().toString());
		String shown = text(d.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("Distance driven total:1km, 500m\n"));
		assertTrue(shown, shown.contains("Gold medals:7\n"));
		assertTrue(shown, shown.contains("Time driving:1 hours, 2 minutes, 5 seconds\n"));
		assertTrue(shown, shown.contains("Money earned:250\n"));

		view(d.findViewById(android.R.id.content), Button.class, "Close").performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void linkBubblesOpenTheStudioPagesAndBonusFeaturesIsClosed() {
		Adventures4x4Activity a = Host.startAtTitle();
		// Slot 1 opens the forum page at once. The first BubbleSprite found in the options tree
		// opens the studio's main site.
		MainMenuScene options = tapOptionsBubble(a, 1);
		assertEquals("http://forum.studio.example", shadowOf(a).getNextStartedActivity().getDataString());
		Host.tap(a, Host.find(options, BubbleSprite.class));
		// getNextStartedActivity hands back each started intent once, so every read sees only the
		// newest start.
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.studio.example", web.getDataString());
		Host.tap(a, (org.andengine.c.a_2) options.bubbles[2].h(0));
		assertEquals("http://www.facebook.com/pages/Example-Studio/100000000000000", shadowOf(a).getNextStartedActivity().getDataString());
		Host.tap(a, (org.andengine.c.a_2) options.bubbles[3].h(0));
		assertEquals("http://twitter.com/ExampleStudio", shadowOf(a).getNextStartedActivity().getDataString());

		// Slot 4 starts no page and shows an info alert instead.
		Host.tap(a, (org.andengine.c.a_2) options.bubbles[4].h(0));
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("4x4 Adventures Preview Info", shadowOf(gate).getTitle().toString());
		assertEquals("This option is not currently active", shadowOf(gate).getMessage().toString());
		gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(0.1f);
		assertFalse(gate.isShowing());
	}

	@Test
	public void creditsTabScrollsTheCreditsUntilBackLeavesThem() {
		Adventures4x4Activity a = Host.startAtTitle();
		SceneManager m = a.gameManager;
		Host.tap(a, Host.find(m.mainScene, CreditsTab.class));
		CreditsScene credits = m.creditsScene;
		assertSame(credits, m.currentScene);
		// The first credits entry is the game logo, and two concept entries follow in their own
		// list.
		CreditsEntry logo = (CreditsEntry) credits.credits.get(0);
		assertSame(a.propsAssets.a("4x4logo.png"), ((org.andengine.c.f.e) logo.entity).k());
		assertEquals(2, credits.concepts.size());

		org.andengine.c.a_2 first = (org.andengine.c.a_2) logo.entity;
		// While the credits scroll, the logo's E() value falls by about 20 in one second of game
		// time, within a tolerance of 2.
		float start = first.E();
		Host.run(1);
		assertEquals(start - 20, first.E(), 2);

		// Back returns to the title without finishing. The credits stop updating, so the value
		// stays exactly the same for a further second.
		a.onBackPressed();
		assertSame(m.mainScene, m.currentScene);
		assertFalse(a.isFinishing());
		float left = first.E();
		Host.run(1);
		assertEquals(left, first.E(), 0);
	}

	@Test
	public void titleStoreButtonsOpenTheReleasePageAndRecordTheRating() {
		Adventures4x4Activity a = Host.startAtTitle();
		MainMenuScene2 title = a.gameManager.mainScene;
		assertFalse(a.isGameRated());

		// Rating opens the full game's store page and stores GameRated as "1"; the release button
		// then opens the same address.
		Host.tap(a, title.rateButton);
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.garrerio.android.adventures4x4x2", store.getDataString());
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='GameRated'"));
		assertTrue(a.isGameRated());
		Host.tap(a, title.releaseButton);
		assertEquals(store.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());

		// While the game is locked, the store button only shows the preview alert, and no activity
		// starts.
		Host.tap(a, title.playStoreButton);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("4x4 Adventures Preview Info", shadowOf(info).getTitle().toString());
		assertTrue(shadowOf(info).getMessage().toString().startsWith("This version of 4x4 Adventures 2 is a preview of the full game"));
		assertNull(shadowOf(a).getNextStartedActivity());
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(0.1f);
		assertFalse(info.isShowing());
	}

	@Test
	public void updateNoticeShowsAtStartEvenWithTheFullGameInstalled() {
		// The full game is installed in the shadow package manager before the start, and the
		// update notice still shows on the title.
		android.content.pm.PackageInfo full = new android.content.pm.PackageInfo();
		full.packageName = "com.garrerio.android.adventures4x4";
		full.applicationInfo = new android.content.pm.ApplicationInfo();
		full.applicationInfo.packageName = full.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(full);

		Adventures4x4Activity a = Host.startAtTitle();
		assertSame(a.gameManager.mainScene, a.gameManager.currentScene);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update available", shadowOf(update).getTitle().toString());
		assertTrue(update.isShowing());
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(0.1f);
		assertFalse(update.isShowing());
	}

	@Test
	public void quitDialogAsksFirstThenQuitEndsTheGame() {
		Adventures4x4Activity a = Host.startAtTitle();
		// Back at the title asks first through an alert that cannot be cancelled. Its positive
		// button keeps the game running on the title.
		a.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(shadowOf(ask).isCancelable());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(0.1f);
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
		assertSame(a.gameManager.mainScene, a.gameManager.currentScene);

		// The Quit tab opens a new alert. Its negative button ends the game, releasing the title
		// music to null and finishing the activity.
		Host.tap(a, Host.find(a.gameManager.mainScene, QuitTab.class));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != ask && again.isShowing());
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.run(0.1f);
		assertNull(a.titleMusic);
		assertTrue(a.isFinishing());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void aStartAfterAFailedOneFallsBackToLowMemoryMode() {
		// The TestStartupCrash row makes this start run as one that follows a failed start.
		Host.sql("INSERT INTO System (key,value) VALUES ('TestStartupCrash','1')");
		Adventures4x4Activity a = Host.startAtTitle();

		assertSame(a.gameManager.mainScene, a.gameManager.currentScene);
		assertTrue(a.lowMemoryMode);
		// On the 1280dp-wide screen the fallback narrows the camera to 800, turns on low-res
		// scenery, turns off backgrounds, stores LowMemoryMode, and removes the crash flag row.
		assertEquals(800, a.cameraWidth);
		assertTrue(a.lowResScenery);
		assertTrue(a.disableBackgrounds);
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='LowMemoryMode'"));
		assertNull(Host.query("SELECT value FROM System WHERE key='TestStartupCrash'"));
		boolean warned = false;
		// Other dialogs may show after the warning, so every shown dialog is searched by title.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			warned |= d instanceof AlertDialog && "Low Memory Mode Enabled".equals(shadowOf((AlertDialog) d).getTitle().toString());
		}
		assertTrue(warned);
	}

	@Test
	public void backFromEachMenuTabReturnsToTheTitle() {
		Adventures4x4Activity a = Host.startAtTitle();
		SceneManager m = a.gameManager;
		// For each tab in turn, back followed by a short run returns to the title without
		// finishing, and the failure message names the tab.
		for (Class<?> tab : new Class<?>[] { TrailsTab.class, GarageTab.class, ShopTab.class, OptionsTab.class }) {
			Host.tap(a, (org.andengine.c.a_2) Host.find(m.mainScene, tab));
			assertTrue(m.currentScene != m.mainScene);
			a.onBackPressed();
			Host.run(0.1f);
			assertSame(tab.getSimpleName(), m.mainScene, m.currentScene);
			assertFalse(a.isFinishing());
		}
	}

	@Test
	public void leavingATrailShowsAnAdBreakThatLetsThePlayerOnAfterFourSeconds() {
		Adventures4x4Activity a = Host.startAtTitle();
		SceneManager m = a.gameManager;
		// The bottom ad view is hidden on the title.
		assertEquals(View.INVISIBLE, a.adViewBottom.getVisibility());

		UpgradeScene ad = leaveATrail(a);
		assertSame(ad, m.currentScene);
		assertEquals(View.VISIBLE, a.adViewTop.getVisibility());
		assertFalse(ad.continueButton.y());
		// Before four seconds have passed, neither a tap on Continue nor the back key leaves the
		// ad scene.
		Host.tap(a, ad.continueButton);
		a.onBackPressed();
		Host.run(0.1f);
		assertSame(ad, m.currentScene);

		// After four more seconds, Continue leads to the trail list and hides the top ad.
		Host.run(4);
		assertTrue(ad.continueButton.y());
		assertTrue(ad.continueText.y());
		Host.tap(a, ad.continueButton);
		assertSame(m.levelSelectScene, m.currentScene);
		assertEquals(View.INVISIBLE, a.adViewTop.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void adBreakButtonsLeadToTheStorePages() {
		Adventures4x4Activity a = Host.startAtTitle();
		UpgradeScene ad = leaveATrail(a);

		// Each button is found by type in the ad scene. Rate also stores GameRated, and the
		// original-game and developer buttons open their own store pages.
		Host.tap(a, Host.find(ad, RateButton.class));
		assertEquals("https://play.google.com/store/apps/details?id=com.garrerio.android.adventures4x4", shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals("1", Host.query("SELECT value FROM System WHERE key='GameRated'"));
		Host.tap(a, Host.find(ad, OriginalGameButton.class));
		assertEquals("https://play.google.com/store/apps/details?id=com.garrerio.android.adventures4x4", shadowOf(a).getNextStartedActivity().getDataString());
		Host.tap(a, Host.find(ad, DeveloperButton.class));
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studios", shadowOf(a).getNextStartedActivity().getDataString());

		// While the game is locked the store button only tells about the preview.
		Host.tap(a, Host.find(ad, PlayStoreButton.class));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("4x4 Adventures Preview Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertSame(ad, a.gameManager.currentScene);
	}

	@Test
	public void menuMusicTurnedOffStaysOffWhenTheGameComesBack() {
		// Builds the activity directly instead of through Host.start, to keep the controller for
		// pause and resume. Media files report a one-second length here.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		org.robolectric.android.controller.ActivityController<Adventures4x4Activity> game = org.robolectric.Robolectric.buildActivity(Adventures4x4Activity.class).setup();
		Adventures4x4Activity a = game.get();
		Host.run(3);
		// Music switched on survives a pause and resume; once slot 7 has turned it off, resuming
		// leaves it stopped.
		game.pause().resume();
		assertTrue(a.titleMusic.isPlaying());

		tapOptionsBubble(a, 7);
		game.pause().resume();
		assertFalse(a.titleMusic.isPlaying());
	}

	@Test
	public void moneyLabelFollowsEarningsAndSpendingWhichAreLogged() {
		Adventures4x4Activity a = Host.startAtTitle();
		SceneManager m = a.gameManager;
		// Both scenes change one balance: 1250 − 250 = 1000, stored in Profile. Earnings are
		// logged under statistic 16 and spending under 17, as a positive 250. refreshCreditLabels
		// runs before the labels are read, and they show the sum with a thousands separator:
		// "$1,000".
		m.garageScene.addCredits(1250);
		m.shopScene.addCredits(-250);
		m.refreshCreditLabels();

		assertEquals(1000, a.credits);
		assertEquals("1000", Host.query("SELECT credits FROM Profile WHERE profile_id=0"));
		assertEquals("1250", Host.query("SELECT count FROM Statistics WHERE profile_id=0 AND id_statistic=16"));
		assertEquals("250", Host.query("SELECT count FROM Statistics WHERE profile_id=0 AND id_statistic=17"));
		assertEquals("$1,000", m.mainScene.moneyLabel.n().toString().trim());
		assertEquals("$1,000", m.creditsScene.moneyLabel.n().toString().trim());
	}
}
