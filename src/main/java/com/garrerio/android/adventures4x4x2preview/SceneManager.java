/*
 * Owns the game's menu scenes, creates each one lazily and decides which one the engine shows.
 * showScene is the entry point: mode 0 builds a LoadingScene without handing it to the engine. A
 * nonzero call creates whichever menu scenes are still null, and the first such call also starts
 * title music and posts the startup dialogs. The other methods push profile, credit, trophy and
 * star state to every scene that exists, skipping nulls, and startLevel builds the level scene on
 * demand. activity is cast to Adventures4x4Activity wherever its game fields are read.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public final class SceneManager {
    /**
     * The scene last chosen by showScene or startLevel; showScene compares it with optionsScene
     * and creditsScene so it can unregister their update handlers before switching.
     */
    BaseGameScene currentScene;
    org.andengine.f.a.b activity;
    /**
     * These three values are passed unchanged, in this order, to every scene constructor.
     */
    private int screenWidth;
    private int cameraWidth;
    private int cameraHeight;
    public LevelSelectScene levelSelectScene;
    public LevelScene challengeScene;
    public MainMenuScene2 mainScene;
    public VehicleUpgradeScene garageScene;
    public AccessoryShopScene shopScene;
    public MainMenuScene optionsScene;
    public CreditsScene creditsScene;
    public UpgradeScene upgradeScene;
    public IntHolder menuState;

    public SceneManager(org.andengine.f.a.b activity, int screenWidth,
                        int cameraWidth, int cameraHeight) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        levelSelectScene = null;
        challengeScene = null;
        mainScene = null;
        garageScene = null;
        shopScene = null;
        optionsScene = null;
        creditsScene = null;
        upgradeScene = null;
        menuState = new IntHolder();
    }

    /**
     * Mode 0 calls c(true) on trophyIcon and c(false) on trophyTab. Any other mode swaps those,
     * calls c(false) on all three medal icons, then c(true) on bronze for 1, silver for 2 or gold
     * for 3; a value such as 4 leaves all three false.
     */
    private void applyTrophyMode(BaseTabBar scene) {
        if (scene != null) {

            if (((Adventures4x4Activity) activity).trophyMode == 0) {
                scene.trophyIcon.c(true);
                scene.trophyTab.c(false);
            } else {
                scene.trophyIcon.c(false);
                scene.trophyTab.c(true);

                scene.bronzeIcon.c(false);
                scene.silverIcon.c(false);
                scene.goldIcon.c(false);

                switch (((Adventures4x4Activity) activity).trophyMode) {
                    case 1:
                        scene.bronzeIcon.c(true);
                        break;
                    case 2:
                        scene.silverIcon.c(true);
                        break;
                    case 3:
                        scene.goldIcon.c(true);
                        break;
                }
            }
        }
    }

    /**
     * Covers six scenes; upgradeScene and challengeScene are not passed to applyTrophyMode. The
     * garage's warningIcon gets c(true) whenever trophyMode is nonzero.
     */
    private void refreshModeButtons() {
        applyTrophyMode(mainScene);
        applyTrophyMode(garageScene);
        applyTrophyMode(shopScene);
        applyTrophyMode(levelSelectScene);
        applyTrophyMode(optionsScene);
        applyTrophyMode(creditsScene);

        if (garageScene != null)
            ((Adventures4x4Activity) activity).gameManager.garageScene.warningIcon
                    .c(((Adventures4x4Activity) activity).trophyMode != 0);
    }

    public final org.andengine.c.d.e showScene(int mode) {
        // Leaving optionsScene or creditsScene unregisters its update handler, and cases 6 and 7
        // register it again on return. The currentScene != null test keeps a null scene field from
        // matching a null currentScene.
        if (currentScene == optionsScene && currentScene != null) {
            optionsScene.unregisterUpdateHandler();
        }

        if (currentScene == creditsScene && currentScene != null) {
            creditsScene.unregisterUpdateHandler();
        }

        // Mode 0 only stores a new LoadingScene in currentScene and returns it; the engine call at
        // the end is skipped for mode 0, so this method never hands that scene to the engine.
        if (mode == 0) {
            currentScene = new LoadingScene(activity,
                    screenWidth, cameraWidth, cameraHeight,
                    "loading_screen.png");
        } else {
            if (mainScene == null)
                mainScene = new MainMenuScene2(activity,
                        screenWidth, cameraWidth, cameraHeight);
            if (garageScene == null)
                garageScene = new VehicleUpgradeScene(activity,
                        screenWidth, cameraWidth, cameraHeight);
            if (levelSelectScene == null)
                levelSelectScene = new LevelSelectScene(activity,
                        screenWidth, cameraWidth, cameraHeight);
            if (shopScene == null)
                shopScene = new AccessoryShopScene(activity,
                        screenWidth, cameraWidth, cameraHeight);
            if (optionsScene == null)
                optionsScene = new MainMenuScene(activity,
                        screenWidth, cameraWidth, cameraHeight);
            if (creditsScene == null)
                creditsScene = new CreditsScene(activity,
                        screenWidth, cameraWidth, cameraHeight);
            // Everything in this block runs only once, the first time the upgrade scene is
            // created, because upgradeScene is never reset to null.
            if (upgradeScene == null) {
                upgradeScene = new UpgradeScene(activity,
                        screenWidth, cameraWidth, cameraHeight);

                // Music errors are printed and not rethrown, so the rest of the first-time setup
                // still runs.
                if (((Adventures4x4Activity) activity).menuMusicOn) {
                    try {
                        ((Adventures4x4Activity) activity).titleMusic.prepare();
                        ((Adventures4x4Activity) activity).titleMusic.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Needs optionsScene, so it comes after all scenes above are created.
                reloadScenes();

                // Both go through runOnUiThread: the first makes adViewBottom invisible, and the
                // second calls startBackgroundTask.
                activity.runOnUiThread(new HideLoadingIndicatorRunnable(this));
                activity.runOnUiThread(new ShowMenuRunnable(this));

                // Startup got this far, so clear the startup crash marker
                SQLiteDatabase db = new GameDatabaseHelper(((Adventures4x4Activity) activity).getBaseContext()).getWritableDatabase();
                // The row is deleted even when the testStartupCrash flag below is set; only that
                // in-memory flag decides whether the dialog is shown.
                db.execSQL("DELETE FROM System WHERE key='TestStartupCrash';");
                db.close();

                if (((Adventures4x4Activity) activity).testStartupCrash) {
                    activity.runOnUiThread(new LowMemoryWarningRunnable(this));
                }

                // Posted on every first-time setup, with no condition.
                activity.runOnUiThread(new UpdateAvailableRunnable(this));
            }

            // Example: mode 3 calls loadVehicleOptions and then picks levelSelectScene, and mode 8
            // also calls showAd(true). A mode above 8 matches no case, so currentScene stays as it
            // was and is handed to the engine again.
            switch (mode) {
                case 0:
                case 1:
                case 2:
                    currentScene = mainScene;
                    break;
                case 3:
                    levelSelectScene.loadVehicleOptions();
                    currentScene = levelSelectScene;
                    break;
                case 4:
                    if (garageScene == null) {
                        ((Adventures4x4Activity) activity).loadVehicleAssets();

                        garageScene = new VehicleUpgradeScene(activity,
                                screenWidth, cameraWidth, cameraHeight);
                    }

                    currentScene = garageScene;
                    break;
                case 5:
                    currentScene = shopScene;
                    break;
                case 6:
                    currentScene = optionsScene;
                    optionsScene.registerUpdateHandler();
                    break;
                case 7:
                    if (!creditsScene.creditsShown)
                        creditsScene.showCredits();

                    currentScene = creditsScene;
                    creditsScene.registerUpdateHandler();
                    break;
                case 8:
                    currentScene = upgradeScene;
                    upgradeScene.showAd(true);

                    break;
            }
        }

        if (mode != 0) {
            // activity.r().a receives the chosen scene for every nonzero mode, even when it is the
            // same scene as before.
            activity.r().a(currentScene);
        }

        return currentScene;
    }

    /**
     * Calls addCredits(0), a zero amount, on each non-null one of the six menu scenes;
     * upgradeScene and challengeScene are left out. reloadScenes calls this after both icon
     * passes.
     */
    public final void refreshCreditLabels() {
        if (garageScene != null) {
            garageScene.addCredits(0);
        }

        if (shopScene != null)
            shopScene.addCredits(0);

        if (mainScene != null)
            mainScene.addCredits(0);

        if (levelSelectScene != null)
            levelSelectScene.addCredits(0);

        if (optionsScene != null)
            optionsScene.addCredits(0);

        if (creditsScene != null)
            creditsScene.addCredits(0);
    }

    /**
     * The toast is chosen from the new mode, so enabling shows the "enabled" message and disabling
     * shows the "disabled" one.
     */
    public final void setTrophyChallengeMode(int mode, boolean showNotify) {
        if (showNotify) {
            if (mode == 0) {
                activity.runOnUiThread(
                        new TrophyModeDisabledToast(this));
            } else {
                activity.runOnUiThread(new TrophyModeEnabledToast(this));
            }
        }

        ((Adventures4x4Activity) activity).trophyMode = mode;
        // applyTrophyMode reads trophyMode from the activity, so it is assigned just before this
        // refresh.
        refreshModeButtons();

        // Stores the new mode for the active profile. When the INSERT OR IGNORE is not ignored, it
        // adds a row with value 0, so the UPDATE has a row to change. For mode 2 and profileId 3,
        // row (3, TrophyChallengeMode) ends with SettingValue 2.
        SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext())
                .getWritableDatabase();

        db.execSQL("INSERT OR IGNORE INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES ("
                + ((Adventures4x4Activity) activity).profileId
                + ",'TrophyChallengeMode',0);");

        db.execSQL("UPDATE ProfileSettingInt SET SettingValue="
                + ((Adventures4x4Activity) activity).trophyMode
                + " WHERE SettingLabel='TrophyChallengeMode' AND profile_id="
                + ((Adventures4x4Activity) activity).profileId
                + ";");

        db.close();
    }

    /**
     * Assets are loaded and the title music is stopped before loadLevel. When loadLevel returns
     * false, the music stays stopped, currentScene keeps the previous scene and the engine is not
     * given a new one.
     */
    public final void startLevel(LevelData data) {
        ((Adventures4x4Activity) activity).loadPropsAssets();
        ((Adventures4x4Activity) activity).loadVehicleAssets();

        if (challengeScene == null)
            challengeScene = new LevelScene(activity,
                    screenWidth, cameraWidth, cameraHeight);

        ((Adventures4x4Activity) activity).titleMusic.stop();

        if (challengeScene.loadLevel(false, data)) {
            currentScene = challengeScene;
            activity.r().a(
                    challengeScene);
        }
    }

    /**
     * Passes the same flag to setStarVisible on each non-null menu scene; upgradeScene and
     * challengeScene are not included.
     */
    public final void setNewItemStarVisible(boolean visible) {
        if (garageScene != null)
            garageScene.setStarVisible(visible);

        if (shopScene != null)
            shopScene.setStarVisible(visible);

        if (mainScene != null)
            mainScene.setStarVisible(visible);

        if (levelSelectScene != null)
            levelSelectScene.setStarVisible(visible);

        if (optionsScene != null)
            optionsScene.setStarVisible(visible);

        if (creditsScene != null)
            creditsScene.setStarVisible(visible);
    }

    /**
     * Throws when optionsScene is still null. All refreshCharacterIcon() calls finish before
     * any refreshCarIcon() call. Resetting and refreshing the trophy buttons come after both passes.
     */
    public final void reloadScenes() {
        // showNextMountain and loadProfileSettings both run before any scene is refreshed.
        optionsScene.menuBackground.showNextMountain();
        ((Adventures4x4Activity) activity).loadProfileSettings();

        if (garageScene != null)
            garageScene.refreshCharacterIcon();

        if (shopScene != null)
            shopScene.refreshCharacterIcon();

        if (mainScene != null)
            mainScene.refreshCharacterIcon();

        if (levelSelectScene != null)
            levelSelectScene.refreshCharacterIcon();

        if (optionsScene != null)
            optionsScene.refreshCharacterIcon();

        if (creditsScene != null)
            creditsScene.refreshCharacterIcon();

        if (garageScene != null)
            garageScene.refreshCarIcon();

        if (shopScene != null)
            shopScene.refreshCarIcon();

        if (mainScene != null)
            mainScene.refreshCarIcon();

        if (levelSelectScene != null)
            levelSelectScene.refreshCarIcon();

        if (optionsScene != null)
            optionsScene.refreshCarIcon();

        if (creditsScene != null)
            creditsScene.refreshCarIcon();

        refreshCreditLabels();
        refreshModeButtons();

        // The per-scene data reloads come last: vehicle data in the garage, loadFromDatabase in
        // the shop and reloadState in level select; the other scenes get none.
        if (garageScene != null)
            garageScene.reloadVehicleData();

        if (shopScene != null)
            shopScene.loadFromDatabase();

        if (levelSelectScene != null)
            levelSelectScene.reloadState();
    }
}
