package com.garrerio.android.adventures4x4x2preview;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.andengine.b.a.a.a;
import org.andengine.c.g.b_2;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
    public Vehicle vehicle;
    public int phase;
    public int gameType;
    public int penaltyCount;
    public int levelKind;
    public boolean hasModifiers;
    ArrayList cargoList;
    org.andengine.c.c.b pausePanel;
    org.andengine.c.f.e infoPanelEdge;
    org.andengine.c.f.e infoPanelHeader;
    org.andengine.c.c.b infoPanel;
    org.andengine.c.f.e retryButton;
    org.andengine.c.f.e continueButton;
    org.andengine.c.f.e restartButton;
    org.andengine.c.f.e nextButton;
    org.andengine.c.f.e musicButton;
    org.andengine.c.f.e soundButton;
    org.andengine.c.f.e hintButton;
    org.andengine.c.f.e accelerateButton;
    org.andengine.c.f.e pauseButton;
    org.andengine.c.f.e brakeButton;
    org.andengine.c.f.e menuButton;
    org.andengine.c.f.e ropeButtonLeft;
    org.andengine.c.f.e ropeButtonCenter;
    Vector2 startPosition;
    int rangeStart;
    int rangeEnd;
    float boundsMin;
    float boundsMax;
    ArrayList collectibles;
    public a entityLayer;
    org.andengine.c.f.e pausePanelEdge;
    org.andengine.c.f.e pausePanelHeader;
    boolean soundsMuted;
    b_2 hudText;
    org.andengine.b.b.c.b clock;
    long pausedTime;
    long pauseStartTime;
    org.andengine.c.f.e ropeButtonRight;
    org.andengine.c.f.e statusSprite;
    org.andengine.c.f.e gearButton;
    org.andengine.c.f.e gearLever;
    org.andengine.c.f.e cameraButton;
    boolean highGear;
    public b_2 titleText;
    public b_2 timeText;
    boolean gearButtonShown;
    boolean cameraButtonShown;
    int previousState;
    Vector2 pauseLogoPosition;
    Vector2 finishLogoPosition;
    public int tiltState;
    long drivingTime;
    public int resultStep;
    public boolean resultReady;
    boolean widgetPressed;
    boolean trackWon;
    boolean pauseButtonShown;
    boolean continueButtonShown;
    boolean restartButtonShown;
    boolean menuButtonShown;
    boolean musicButtonShown;
    boolean nextButtonShown;
    boolean soundButtonShown;
    boolean hintButtonShown;
    boolean brakeButtonShown;
    boolean ropeButtonsShown;
    boolean failedByTime;
    boolean failedByPenalty;
    boolean cargoLost;
    int bonusPoints;
    ArrayList checkpoints;
    boolean ropeDetached;
    RopeJoint ropeJoint;
    private org.andengine.a.c.a_2[] finishSounds;
    org.andengine.a.c.a_2[][] vehicleSounds;
    private org.andengine.c.f.e logoSprite;
    private org.andengine.c.f.e playstoreSprite;
    private float finishZoom;
    private boolean followCamera;
    private int altBonusFactor;
    private int bonusFactor;
    private org.andengine.c.f.e backgroundSprite;
    Random random;
    int challengeType;
    boolean alternateView;
    boolean cheatsUsed;
    long targetTime;

    /**
     * Rebuilds which controls are visible and touchable for the current phase. Each phase case
     * must assign every local that is read after the switch, or the method will not compile.
     */
    final void applyStateVisibility() {
        boolean showPausePanel = false;
        boolean showInfoPanel = false;
        boolean showPauseButton = false;
        boolean showContinueButton = false;
        boolean showSoundButton = false;
        boolean showRestartButton = false;
        boolean showMenuButton = false;
        boolean showMusicButton = false;
        boolean showHintButton = false;
        boolean showNextButton = false;
        boolean ropeButtonsDefault = false;
        boolean gearButtonDefault = false;
        // 16 density units of spacing, for example 32 px at density 2, used when placing the phase
        // 6 buttons.
        float margin = 16.0F * ((Adventures4x4Activity) activity).density;
        int logoVisible;
        int playstoreVisible;
        int statusVisible;
        boolean showCollectibles;
        int hudTextVisible;
        boolean showAccelerateButton;
        int brakeVisible;
        boolean showRopeButtons;
        int checkpointsVisible;
        boolean showGearButton;
        boolean showCameraButton;
        switch (phase) {
            case 0:
                showPauseButton = true;
                showMusicButton = false;
                showRopeButtons = false;
                checkpointsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                showCameraButton = false;
                logoVisible = 0;
                showHintButton = false;
                playstoreVisible = 0;
                statusVisible = 0;
                showCollectibles = false;
                hudTextVisible = 1;
                showAccelerateButton = false;
                brakeVisible = 1;
                break;
            case 1:
                showAccelerateButton = true;
                brakeVisible = 1;
                showCollectibles = true;
                hudTextVisible = 1;
                // The gear button appears only for levelKind values other than 0, 14 and 15, and
                // the rope buttons for kinds other than 0 and 14, and only while a rope joint
                // exists and is still attached.
                showGearButton = (levelKind != 0 && levelKind != 14 && levelKind != 15 ? 1 : 0) != 0 ? true : gearButtonDefault;
                showRopeButtons = ropeJoint != null && (levelKind != 0 && levelKind != 14 ? 1 : 0) != 0 && !ropeDetached ? true : ropeButtonsDefault;
                showCameraButton = ((Adventures4x4Activity) activity).cameraEnabled;
                showPauseButton = true;
                showMusicButton = false;
                checkpointsVisible = 1;
                logoVisible = 0;
                showHintButton = false;
                playstoreVisible = 0;
                statusVisible = 1;
                showNextButton = false;
                break;
            case 2:
                this.continueButton.d(infoPanel.D() + infoPanel.g - infoPanelEdge.g - this.continueButton.g * 1.2F, infoPanel.E() + infoPanelHeader.h + this.continueButton.g * 0.2F);
                showInfoPanel = true;
                showContinueButton = true;
                showCameraButton = false;
                logoVisible = 0;
                showHintButton = false;
                playstoreVisible = 0;
                statusVisible = 0;
                showCollectibles = false;
                hudTextVisible = 0;
                showAccelerateButton = false;
                brakeVisible = 0;
                showMusicButton = false;
                showRopeButtons = false;
                checkpointsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                break;
            case 3:
                {
                    showPausePanel = true;
                    showContinueButton = true;
                    showSoundButton = true;
                    showRestartButton = true;
                    showMenuButton = true;
                    // The same logo is moved between the pause position (phase 3) and the finish
                    // position (phase 7).
                    logoSprite.d(pauseLogoPosition.x, pauseLogoPosition.y);
                    if (!alternateView) {
                        showMusicButton = true;
                    } else {
                        showNextButton = true;
                    }
                    org.andengine.c.f.e button = this.continueButton;
                    float buttonX = pausePanel.D() + pausePanel.g - pausePanelEdge.g - this.continueButton.g * 1.4F;
                    float panelY = pausePanel.E();
                    // vertically centred on the pause panel
                    button.d(buttonX, pausePanel.h / 2.0F + panelY
                            - ((Adventures4x4Activity) activity).assetGroupMain.a("button_pause_continue.png").c() / 2.0F);
                    // The pause buttons are chained leftward from continue, each 1.4 of its own
                    // width from the previous one. Music and next share a slot, and alternateView
                    // decides which of the two is shown.
                    this.soundButton.d(this.continueButton.D() - this.soundButton.g * 1.4F, this.continueButton.E());
                    restartButton.d(this.soundButton.D() - restartButton.g * 1.4F, this.continueButton.E());
                    menuButton.d(restartButton.D() - restartButton.g * 1.4F, this.continueButton.E());
                    musicButton.d(menuButton.D() - musicButton.g * 1.4F, this.continueButton.E());
                    nextButton.d(menuButton.D() - nextButton.g * 1.4F, this.continueButton.E());
                    logoVisible = 1;
                    showHintButton = false;
                    playstoreVisible = 0;
                    statusVisible = 0;
                    showCollectibles = false;
                    hudTextVisible = 0;
                    showAccelerateButton = false;
                    brakeVisible = 0;
                    showRopeButtons = false;
                    checkpointsVisible = 0;
                    showGearButton = false;
                    showCameraButton = false;
                    break;
                }
            case 4:
                showAccelerateButton = true;
                brakeVisible = 1;
                showMusicButton = false;
                showRopeButtons = false;
                checkpointsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                showCameraButton = false;
                logoVisible = 0;
                showHintButton = false;
                playstoreVisible = 0;
                statusVisible = 1;
                showCollectibles = false;
                hudTextVisible = 1;
                break;
            case 5:
                showPausePanel = true;
                showNextButton = false;
                showGearButton = false;
                showCameraButton = false;
                logoVisible = 0;
                showHintButton = false;
                playstoreVisible = 0;
                statusVisible = 0;
                showCollectibles = false;
                hudTextVisible = 0;
                showAccelerateButton = false;
                brakeVisible = 0;
                showMusicButton = false;
                showRopeButtons = false;
                checkpointsVisible = 0;
                break;
            case 6:
                {
                    showPausePanel = true;
                    showSoundButton = true;
                    showRestartButton = true;
                    // A hint is offered only in non-challenge play, and only while the level's
                    // hint exists and has not been dismissed.
                    if (levelInfo != null && challengeType == 0 && levelInfo.hint != null && !levelInfo.hint.dismissed) {
                        showHintButton = true;
                    }
                    restartButton.d(pausePanel.D() + pausePanelEdge.D() - restartButton.g - margin, pausePanel.E() + pausePanelHeader.E());
                    org.andengine.c.f.e button = this.soundButton;
                    float buttonX = restartButton.D();
                    float panelY = pausePanel.E();
                    button.d(buttonX, pausePanel.h / 2.0F + panelY
                            - ((Adventures4x4Activity) activity).assetGroupMain.a("button_pause_continue.png").c() / 2.0F);
                }
                // falls through: the remaining controls stay hidden
            default:
                logoVisible = 0;
                playstoreVisible = 0;
                statusVisible = 0;
                showCollectibles = false;
                hudTextVisible = 0;
                showAccelerateButton = false;
                brakeVisible = 0;
                showMusicButton = false;
                showRopeButtons = false;
                checkpointsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                showCameraButton = false;
                break;
            case 7:
                logoSprite.d(finishLogoPosition.x, finishLogoPosition.y);
                showHintButton = false;
                playstoreVisible = 1;
                showCameraButton = false;
                logoVisible = 1;
                statusVisible = 0;
                showCollectibles = false;
                hudTextVisible = 0;
                showAccelerateButton = false;
                brakeVisible = 0;
                showMusicButton = false;
                showRopeButtons = false;
                checkpointsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                break;
        }
        // While the session state is disabled, pause, drive, HUD and status controls stay hidden
        // whatever the phase asks for.
        pauseButton.c(showPauseButton && !((Adventures4x4Activity) activity).gameManager.session.state.disabled);
        this.continueButton.c(showContinueButton);
        hintButton.c(showHintButton);
        restartButton.c(showRestartButton);
        menuButton.c(showMenuButton);
        musicButton.c(showMusicButton);
        nextButton.c(showNextButton);
        this.soundButton.c(showSoundButton);
        accelerateButton.c(showAccelerateButton && !((Adventures4x4Activity) activity).gameManager.session.state.disabled);
        brakeButton.c(brakeVisible != 0 && !((Adventures4x4Activity) activity).gameManager.session.state.disabled);
        pausePanel.c(showPausePanel);
        hudText.c(hudTextVisible != 0 && !((Adventures4x4Activity) activity).gameManager.session.state.disabled);
        infoPanel.c(showInfoPanel);
        statusSprite.c(statusVisible != 0 && !((Adventures4x4Activity) activity).gameManager.session.state.disabled);
        ropeButtonLeft.c(showRopeButtons);
        ropeButtonCenter.c(showRopeButtons);
        ropeButtonRight.c(showRopeButtons);
        gearButton.c(showGearButton);
        cameraButton.c(showCameraButton);
        for (Collectible collectible : (ArrayList<Collectible>) collectibles) {
            collectible.sprite.c(showCollectibles);
        }
        // Only active checkpoints that have not been reached are shown again; hidden phases hide
        // every checkpoint.
        for (Checkpoint checkpoint : (ArrayList<Checkpoint>) checkpoints) {
            if (checkpointsVisible != 0) {
                if (checkpoint.active && !checkpoint.reached) {
                    checkpoint.marker.c(true);
                    if (checkpoint.label != null) {
                        checkpoint.label.c(true);
                    }
                }
                continue;
            }
            checkpoint.marker.c(false);
            if (checkpoint.label != null) {
                checkpoint.label.c(false);
            }
        }
        // touch areas are registered only while their control is visible
        if (showGearButton) {
            // Each shown flag remembers whether the touch area is registered, so an area is added
            // or removed only when that flag changes and is never registered twice.
            if (!gearButtonShown) {
                entityLayer.a((org.andengine.c.d.d) gearButton);
            }
        } else if (gearButtonShown) {
            entityLayer.b((org.andengine.c.d.d) gearButton);
        }
        gearButtonShown = showGearButton;
        if (showCameraButton) {
            if (!cameraButtonShown) {
                entityLayer.a((org.andengine.c.d.d) cameraButton);
            }
        } else if (cameraButtonShown) {
            entityLayer.b((org.andengine.c.d.d) cameraButton);
        }
        cameraButtonShown = showCameraButton;
        if (showRopeButtons) {
            if (!ropeButtonsShown) {
                entityLayer.a((org.andengine.c.d.d) ropeButtonLeft);
                entityLayer.a((org.andengine.c.d.d) ropeButtonCenter);
                entityLayer.a((org.andengine.c.d.d) ropeButtonRight);
            }
        } else if (ropeButtonsShown) {
            entityLayer.b((org.andengine.c.d.d) ropeButtonLeft);
            entityLayer.b((org.andengine.c.d.d) ropeButtonCenter);
            entityLayer.b((org.andengine.c.d.d) ropeButtonRight);
        }
        ropeButtonsShown = showRopeButtons;
        if (logoVisible != 0) {
            logoSprite.c(true);
        } else {
            logoSprite.c(false);
        }
        if (playstoreVisible != 0) {
            playstoreSprite.c(true);
        } else {
            playstoreSprite.c(false);
        }
        if (showPauseButton) {
            if (!pauseButtonShown) {
                entityLayer.a((org.andengine.c.d.d) pauseButton);
            }
        } else if (pauseButtonShown) {
            entityLayer.b((org.andengine.c.d.d) pauseButton);
        }
        pauseButtonShown = showPauseButton;
        if (showContinueButton) {
            if (!continueButtonShown) {
                entityLayer.a((org.andengine.c.d.d) this.continueButton);
            }
        } else if (continueButtonShown) {
            entityLayer.b((org.andengine.c.d.d) this.continueButton);
        }
        continueButtonShown = showContinueButton;
        if (showRestartButton) {
            if (!restartButtonShown) {
                entityLayer.a((org.andengine.c.d.d) restartButton);
            }
        } else if (restartButtonShown) {
            entityLayer.b((org.andengine.c.d.d) restartButton);
        }
        restartButtonShown = showRestartButton;
        if (showMenuButton) {
            if (!menuButtonShown) {
                entityLayer.a((org.andengine.c.d.d) menuButton);
            }
        } else if (menuButtonShown) {
            entityLayer.b((org.andengine.c.d.d) menuButton);
        }
        menuButtonShown = showMenuButton;
        if (showMusicButton) {
            if (!musicButtonShown) {
                entityLayer.a((org.andengine.c.d.d) musicButton);
            }
        } else if (musicButtonShown) {
            entityLayer.b((org.andengine.c.d.d) musicButton);
        }
        musicButtonShown = showMusicButton;
        if (showNextButton) {
            if (!nextButtonShown) {
                entityLayer.a((org.andengine.c.d.d) nextButton);
            }
        } else if (nextButtonShown) {
            entityLayer.b((org.andengine.c.d.d) nextButton);
        }
        nextButtonShown = showNextButton;
        if (showSoundButton) {
            if (!soundButtonShown) {
                entityLayer.a((org.andengine.c.d.d) this.soundButton);
            }
        } else if (soundButtonShown) {
            entityLayer.b((org.andengine.c.d.d) this.soundButton);
        }
        soundButtonShown = showSoundButton;
        if (showHintButton) {
            if (!hintButtonShown) {
                entityLayer.a((org.andengine.c.d.d) hintButton);
            }
        } else if (hintButtonShown) {
            entityLayer.b((org.andengine.c.d.d) hintButton);
        }
        hintButtonShown = showHintButton;
        // The brake button's touch area follows showAccelerateButton, not brakeVisible.
        if (showAccelerateButton) {
            if (!brakeButtonShown) {
                entityLayer.a((org.andengine.c.d.d) brakeButton);
            }
        } else if (brakeButtonShown) {
            entityLayer.b((org.andengine.c.d.d) brakeButton);
        }
        brakeButtonShown = showAccelerateButton;
    }

    /**
     * The lever position (0.609 or 0.2 of the gear button height) and the vehicle's speed and
     * torque pair switch together. Throttle and brake are then reapplied so the new gear takes
     * effect at once.
     */
    protected final void applyGearSelection() {
        if (highGear) {
            gearLever.d(gearButton.h * 0.609F);
        } else {
            gearLever.d(gearButton.h * 0.2F);
        }
        Vehicle car = vehicle;
        if (highGear) {
            car.activeSpeed = car.highGearSpeed;
            car.activeTorque = car.highGearTorque;
        } else {
            car.activeSpeed = car.lowGearSpeed;
            car.activeTorque = car.lowGearTorque;
        }
        car.applyThrottle(car.throttle, car.brake);
    }

    /**
     * Pausing records the start time and phase; resuming adds the paused span to pausedTime so it
     * can be left out of elapsed time. Phase 2 is treated as paused too, and leaving it also
     * queues the scene disposal task.
     */
    protected final void togglePause() {
        if (phase != 3 && phase != 2) {
            pauseStartTime = System.currentTimeMillis();
            clock.b = false;
            previousState = phase;
            setPhase(3);
        } else {
            if (phase == 2) {
                activity.a(new SceneDisposeTask(this));
            }
            pausedTime += System.currentTimeMillis() - pauseStartTime;
            clock.b = true;
            // Resuming returns to the phase saved at pause time, not to a fixed phase.
            phase = previousState;
            applyStateVisibility();
            refreshLayout(false);
        }
    }

    /**
     * Tilt control runs only with full physics. A crashed vehicle counts as level so no motor
     * pushes it.
     */
    public final void updateSteering() {
        vehicle.update();
        if (!((Adventures4x4Activity) activity).simplePhysics) {
            float angle = vehicle.chassis.F();
            // 0 = tilted one way, 1 = level, 2 = tilted the other way
            int tilt;
            if (!vehicle.crashed) {
                // Beyond 12 either way the motor drives back at speed 0.3 with torque 0.4. Within
                // the band the speed is 0 and a small holding torque of 0.08 remains.
                if (angle < -12.0F) {
                    tilt = 0;
                } else if (angle > 12.0F) {
                    tilt = 2;
                } else {
                    tilt = 1;
                }
            } else {
                tilt = 1;
            }
            // Motor settings change only when the tilt band changes, not on every update.
            if (tilt != tiltState) {
                tiltState = tilt;
                switch (tilt) {
                    case 0:
                        vehicle.tiltJoint.enableMotor(true);
                        vehicle.tiltJoint.setMaxMotorTorque(0.4F);
                        vehicle.tiltJoint.setMotorSpeed(0.3F);
                        break;
                    case 2:
                        vehicle.tiltJoint.enableMotor(true);
                        vehicle.tiltJoint.setMaxMotorTorque(0.4F);
                        vehicle.tiltJoint.setMotorSpeed(-0.3F);
                        break;
                    default:
                        vehicle.tiltJoint.setMotorSpeed(0.0F);
                        vehicle.tiltJoint.setMaxMotorTorque(0.08F);
                        break;
                }
            }
        }
    }

    public final void finishTrack() {
        // Only challenge runs compute the scored result here; a normal run is routed to the
        // procedural or track result screen, and both paths then reach the shared finish sequence
        // below.
        if (challengeType != 0) {
            long bestTime = 0L;
            int medalOwned = 0;
            long attempts = 0L;
            widgetPressed = false;
            SQLiteDatabase readableDatabase = new GameDatabaseHelper(activity.getBaseContext()).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT Key,Value FROM TrackState WHERE id_track=? AND profile_id="
                    + ((Adventures4x4Activity) activity).profileId, new String[] { trackId });
            if (cursor.moveToFirst()) {
                bestTime = 0L;
                medalOwned = 0;
                attempts = 0L;
                // keys: 0 best time, 1 attempts, 3..5 medal of challenge 1..3
                while (!cursor.isAfterLast()) {
                    switch (cursor.getInt(0)) {
                        case 0:
                            bestTime = cursor.getLong(1);
                            break;
                        case 1:
                            // The stored attempt count is read already incremented, so the row
                            // written back later counts this run too. A track with no rows writes
                            // an attempts value of 0.
                            attempts = cursor.getLong(1) + 1L;
                            break;
                        case 3:
                            if (challengeType == 1) {
                                medalOwned = 1;
                            }
                            break;
                        case 4:
                            if (challengeType == 2) {
                                medalOwned = 1;
                            }
                            break;
                        case 5:
                            if (challengeType == 3) {
                                medalOwned = 1;
                            }
                            break;
                        default:
                            break;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            readableDatabase.close();
            trackWon = false;
            failedByPenalty = false;
            cargoLost = false;
            failedByTime = false;
            SQLiteDatabase writableDatabase = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
            int collectedCount = 0;
            for (Collectible collectible : (ArrayList<Collectible>) collectibles) {
                if (collectible.collected) {
                    collectedCount++;
                }
            }
            if (collectedCount != 0) {
                ((Adventures4x4Activity) activity).incrementStat(13, collectedCount, writableDatabase);
            }
            checkCargo: {
                // Outcome checks are ordered: running over the target time fails first, then any
                // penalty, and only a run that passes both can count as won before the cargo
                // check.
                if (targetTime < drivingTime) {
                    failedByTime = true;
                } else if (penaltyCount > 0) {
                    failedByPenalty = true;
                } else {
                    trackWon = true;
                    if (gameType == 1 || gameType == 2) {
                        Iterator iterator = cargoList.iterator();
                        // A won delivery run is downgraded to lost when any cargo item is not
                        // delivered; an empty cargo list leaves the win in place.
                        do {
                            if (!iterator.hasNext()) {
                                break checkCargo;
                            }
                        } while (((CargoItem) iterator.next()).delivered);
                        cargoLost = true;
                        trackWon = false;
                    }
                }
            }
            bonusPoints = 0;
            // Bonus is paid only for a clean win. The first medal on a challenge pays bonusFactor
            // times 100, 200 or 300 by challenge type (factor 2 on type 3 gives 600); a repeat win
            // pays altBonusFactor times 25.
            if (trackWon && !cheatsUsed) {
                if (medalOwned == 0) {
                    switch (challengeType) {
                        case 1:
                            bonusPoints = bonusFactor * 100;
                            break;
                        case 2:
                            bonusPoints = bonusFactor * 200;
                            break;
                        case 3:
                            bonusPoints = bonusFactor * 300;
                            break;
                        default:
                            break;
                    }
                } else {
                    bonusPoints = altBonusFactor * 25;
                }
            }
            ((Adventures4x4Activity) activity).gameManager.tabBar.addCredits(bonusPoints);
            ((Adventures4x4Activity) activity).gameManager.saveProgress();
            // A best time of 0 means none is stored yet, so any finish replaces it; otherwise only
            // a strictly faster time does. Runs with modifiers never set a best time.
            if (!hasModifiers && (bestTime == 0L || bestTime > drivingTime)) {
                writableDatabase.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
                        + ((Adventures4x4Activity) activity).profileId + ",?,0,'" + drivingTime + "');",
                        new Object[] { trackId });
            }
            // The attempt row is written on every finish, won or lost and with or without
            // modifiers.
            writableDatabase.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
                    + ((Adventures4x4Activity) activity).profileId + ",?,1,'" + attempts + "');",
                    new Object[] { trackId });
            if (!hasModifiers) {
                if (trackWon) {
                    ((Adventures4x4Activity) activity).incrementStat(4, 1, writableDatabase);
                } else {
                    ((Adventures4x4Activity) activity).incrementStat(18, 1, writableDatabase);
                }
            }
            // Medal keys 3, 4 and 5 match challenge types 1, 2 and 3, the same mapping read at the
            // top of this method; any other challenge type is stored under key 3.
            if (trackWon && !hasModifiers && !trackId.equals("procedural")) {
                int medalKey;
                switch (challengeType) {
                    case 2:
                        ((Adventures4x4Activity) activity).gameManager.trackManager.applyTrackUnlocks(trackId, false, true, false, 0);
                        medalKey = 4;
                        break;
                    case 3:
                        ((Adventures4x4Activity) activity).gameManager.trackManager.applyTrackUnlocks(trackId, false, false, true, 0);
                        medalKey = 5;
                        break;
                    default:
                        ((Adventures4x4Activity) activity).gameManager.trackManager.applyTrackUnlocks(trackId, true, false, false, 0);
                        medalKey = 3;
                        break;
                }
                writableDatabase.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
                        + ((Adventures4x4Activity) activity).profileId + ",?," + medalKey + ",'1');",
                        new Object[] { trackId });
            }
            writableDatabase.close();
            // Labels and values are built as two parallel columns, one line each, so their line
            // order must stay matched.
            String labelsStart = new StringBuilder(String.valueOf("\n")).append("Driving time\n").toString();
            String labels = new StringBuilder(String.valueOf(labelsStart)).append("Target time\n").toString();
            int type = gameType;
            String drivingText = formatTime(drivingTime);
            String valuesStart = new StringBuilder(String.valueOf("\n")).append(drivingText).toString();
            String valuesMiddle = new StringBuilder(String.valueOf(valuesStart)).append("\n").toString();
            String values = new StringBuilder(String.valueOf(valuesMiddle)).append(formatTime(targetTime)).toString();
            switch (gameType) {
                case 1:
                case 2:
                    for (CargoItem cargo : (ArrayList<CargoItem>) cargoList) {
                        boolean delivered = cargo.delivered;
                    }
                    break;
                default:
                    break;
            }
            float spacing = ((Adventures4x4Activity) activity).density * 128.0F;
            titleText.a(labels);
            // The value column starts 128 density units to the right of the label column's right
            // edge, for example 256 px at density 2.
            timeText.d(spacing + (titleText.D() + titleText.g), titleText.E());
            timeText.a(values);
            timeText.c(true);
            float labelsWidth = titleText.g;
            float valuesWidth = timeText.g;
            if (((Adventures4x4Activity) activity).gameManager.tabBar != null) {
                ((Adventures4x4Activity) activity).gameManager.tabBar.refresh();
            }
            resultStep = 0;
            // Retry is offered only when challengeType is 0, which on this path is never true.
            retryButton.c(challengeType == 0);
            resultReady = false;
            // Result rows are revealed in steps from resultStep 0; resultReady stays false until
            // the timer callback has stepped through them.
            activity.r().a(new org.andengine.b.b.c.b(1.0F, false, new ResultTimerCallback(this)));
        } else if (trackId.equals("procedural")) {
            showProceduralResult();
        } else {
            showTrackResult();
        }
        saveTrackStats();
        // Phase 6 must be set before applyStateVisibility so the finish layout, pause panel and
        // finish controls are chosen.
        phase = 6;
        applyStateVisibility();
        camera.a(0.0F, 0.0F - ((Adventures4x4Activity) activity).density * 40.0F);
        camera.d(0.1F);
        camera.b(finishZoom);
        if (followCamera) {
            camera.a(vehicle.chassis);
        }
        pausePanel.c(true);
        // Six vehicle sounds are silenced for the current vehicle index before the finish sound
        // plays.
        for (int i = 0; i < 6; i++) {
            vehicleSounds[i][vehicle.index].f();
        }
        if (!soundsMuted) {
            finishSounds[vehicle.index].e();
        }
        backgroundSprite.c(true);
        // The vehicle is frozen before the final visibility pass, so nothing keeps moving behind
        // the result panel.
        vehicle.setFrozen(true);
        applyStateVisibility();
    }
}
