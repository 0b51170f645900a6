package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.b.a.a.a;
import org.andengine.c.f.e;
import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Scene for one level: loads sounds, sprites, fixture definitions and screen-edge coordinates in
 * createChildren, and drives the engine loop and message overlay at run time.
 */
public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
    public Vector2 bottomLeft;
    public Vector2 topLeft;
    public Vector2 bottomRight;
    public Vector2 endPoint;
    public Vector2 cameraTarget;
    public Vector2 areaSize;
    public float scaleX;
    public float cameraZoom;
    public int phase;
    public long[] checkpointTimes;
    public GameController vehicle;
    public b_2 titleText;
    public b_2 timeText;
    public b_2 fuelSprite2;
    public b_2 damageText;
    public long bronzeTime;
    public ArrayList checkpoints;
    public HashMap loadedLevels;
    public a entityLayer;
    public long silverTime;
    public long goldTime;
    private static FixtureDef bigSensorFixture;
    private static FixtureDef ballFixture;
    private static FixtureDef boulderFixture;
    private static FixtureDef axleFixture;
    private static FixtureDef chassisFixture;
    private static FixtureDef ballFixtureDef;
    private static FixtureDef crateFixtureDef;
    private static FixtureDef ropeFixtureDef;
    private static FixtureDef hullFixtureA;
    private static FixtureDef hullFixtureB;
    private static FixtureDef hullFixtureC;
    private static FixtureDef hullFixtureD;
    private static FixtureDef dustFixture;
    private static FixtureDef chassisFixtureDef;
    private static FixtureDef axleFixtureDef;
    Vector2 startPosition;
    Vector2 cameraStart;
    Vector2 anchor;
    Vector2 anchorB;
    org.andengine.c.c.b anchorRect;
    b_2 messageSprite;
    HashMap objectMap;
    private org.andengine.a.c.a_2 metalMetalSound;
    private org.andengine.a.c.a_2 metalStoneSound;
    private org.andengine.a.c.a_2 metalPlasticSound;
    private org.andengine.a.c.a_2 stoneStoneSound;
    private org.andengine.a.c.a_2 stonePlasticSound;
    private org.andengine.a.c.a_2 plasticPlasticSound;
    private org.andengine.a.c.a_2 thudSmallSound;
    private org.andengine.a.c.a_2 thudLargeSound;
    Random random;
    boolean isHidden;

    int savedState;
    boolean crashed;
    ArrayList emitters;

    /**
     * Builds every resource the scene needs; the order matters because later steps read fields set
     * earlier (anchor vectors, sound tables, sprite heights).
     */
    @Override
    public final void createChildren() {
        this.digitTexts = null;
        this.loadedLevels = new HashMap();
        try {
            InputStream inputStream = activity.getAssets().open("audio/sound_audio_map.xml");
            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");
            if (parser != null) {
                // Walks the whole XML stream; parser.next() must run on every pass or the loop
                // never reaches END_DOCUMENT.
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        String string2 = null;
                        if (parser.getName().equals("sound")) {
                            // The namespace argument is null here because string2 is still null at
                            // this point.
                            string2 = parser.getAttributeValue(string2, "object");
                            // A missing or non-numeric soundid throws NumberFormatException, which
                            // is not caught by either handler below.
                            final int n5 = Integer.parseInt(parser.getAttributeValue(null, "soundid"));
                            // Each object name maps to a single-bit sound flag.
                            loadedLevels.put(string2, (int) Math.pow(2.0, (double) n5));
                        }
                    }
                    parser.next();
                }
            }
        }
        catch (IOException e) {
            // A missing or unreadable map file leaves loadedLevels empty, and the scene keeps
            // loading.
            e.printStackTrace();
        }
        catch (XmlPullParserException e2) {
            e2.printStackTrace();
        }
        // Holds 31 entries; every slot starts at zero.
        checkpointTimes = new long[32 - 1];
        for (int n = 0; n < 32 - 1; ++n) {
            this.checkpointTimes[n] = 0L;
        }
        this.loadBreakables();
        random = new Random();
        this.helpShown = false;
        this.menuShown = false;
        this.retryShown = false;
        hasSoundLoaded = false;
        this.isLoser = false;
        this.isHidden = false;
        this.hintShown = false;
        this.boostShown = false;
        this.ghostShown = false;
        this.hasStarted = false;
        try {
            this.checkpointRow = 0;
            // Engine loop table indexed [row][soundType]: row 0 is idle, rows 1 to 5 are rev
            // steps, and columns 0 to 3 are the four sound types.
            this.checkpointSprites = (org.andengine.a.c.a_2[][]) Array.newInstance(
                    org.andengine.a.c.a_2.class, 6, 4);
            this.effectTimers = new org.andengine.a.c.a_2[4];
            this.offSounds = new org.andengine.a.c.a_2[4];
            // Two separate instances of the same silent clip: one is set to loop and fills idle
            // slots, the other plays once and fills ignition and off slots.
            this.silenceSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/silence.ogg");
            this.silenceLoopSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/silence.ogg");
            silenceLoopSound.a(true);
            this.playerCrunchSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/playercrunch.ogg");
            this.beep321Sound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/beep_321.ogg");
            this.beepGoSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/beep_go.ogg");
            this.chachingSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/chaching.ogg");
            this.airhornSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/airhorn.ogg");
            this.axleBreakSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/axle_break.ogg");
            this.checkpointSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/engine_explode.ogg");
            this.effectTimers[0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_ignition.ogg");
            this.offSounds[0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_off.ogg");
            this.checkpointSprites[0][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_idle.ogg");
            this.checkpointSprites[1][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_1.ogg");
            this.checkpointSprites[2][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_2.ogg");
            this.checkpointSprites[3][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_3.ogg");
            this.checkpointSprites[4][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_4.ogg");
            this.checkpointSprites[5][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_5.ogg");
            this.effectTimers[1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_ignition.ogg");
            this.offSounds[1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_off.ogg");
            this.checkpointSprites[0][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_idle.ogg");
            this.checkpointSprites[1][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_1.ogg");
            this.checkpointSprites[2][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_2.ogg");
            this.checkpointSprites[3][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_3.ogg");
            this.checkpointSprites[4][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_4.ogg");
            this.checkpointSprites[5][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_5.ogg");
            // Sound types 2 and 3 have no ignition or off sound, so they get the one-shot silent
            // clip.
            this.effectTimers[2] = this.silenceSound;
            this.offSounds[2] = this.silenceSound;
            // Type 2 has no idle loop, so row 0 is silent; type 3 is silent on every row.
            this.checkpointSprites[0][2] = this.silenceLoopSound;
            this.checkpointSprites[1][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_1.ogg");
            this.checkpointSprites[2][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_2.ogg");
            this.checkpointSprites[3][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_3.ogg");
            this.checkpointSprites[4][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_4.ogg");
            this.checkpointSprites[5][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_5.ogg");
            this.effectTimers[3] = this.silenceSound;
            this.offSounds[3] = this.silenceSound;
            this.checkpointSprites[0][3] = this.silenceLoopSound;
            this.checkpointSprites[1][3] = this.silenceLoopSound;
            this.checkpointSprites[2][3] = this.silenceLoopSound;
            this.checkpointSprites[3][3] = this.silenceLoopSound;
            this.checkpointSprites[4][3] = this.silenceLoopSound;
            this.checkpointSprites[5][3] = this.silenceLoopSound;
            this.thudSmallSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/thud_small.ogg");
            this.thudLargeSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/thud_large.ogg");
            this.woodWoodSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/wood_wood.mp3");
            this.woodStoneSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/wood_stone.mp3");
            this.woodMetalSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/wood_metal.mp3");
            this.woodPlasticSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/wood_plastic.mp3");
            this.metalMetalSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/metal_metal.mp3");
            this.metalStoneSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/metal_stone.mp3");
            this.metalPlasticSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/metal_plastic.mp3");
            this.stoneStoneSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/stone_stone.mp3");
            this.stonePlasticSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/stone_plastic.mp3");
            this.plasticPlasticSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/plastic_plastic.mp3");
            this.scoreHitSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/score_hit.mp3");
            this.chainsnapSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/chainsnap.ogg");
            this.endgameFailSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/endgame_fail.mp3");
            this.endgameCompleteSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/endgame_complete.mp3");
            this.endgameSuccessSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/endgame_success.mp3");
            // Every engine clip is set to loop so it keeps playing until updateEngineSound stops
            // it; the shared silent loop was already set above.
            this.checkpointSprites[0][0].a(true);
            this.checkpointSprites[1][0].a(true);
            this.checkpointSprites[2][0].a(true);
            this.checkpointSprites[3][0].a(true);
            this.checkpointSprites[4][0].a(true);
            this.checkpointSprites[5][0].a(true);
            this.checkpointSprites[0][1].a(true);
            this.checkpointSprites[1][1].a(true);
            this.checkpointSprites[2][1].a(true);
            this.checkpointSprites[3][1].a(true);
            this.checkpointSprites[4][1].a(true);
            this.checkpointSprites[5][1].a(true);
            this.checkpointSprites[1][2].a(true);
            this.checkpointSprites[2][2].a(true);
            this.checkpointSprites[3][2].a(true);
            this.checkpointSprites[4][2].a(true);
            this.checkpointSprites[5][2].a(true);
        }
        catch (IllegalStateException ex2) {
            ex2.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        this.anchor = new Vector2();
        this.anchorB = new Vector2();
        this.checkpoints = new ArrayList();
        // Runs once, so checkpoints starts with exactly one PropSlot.
        for (int n2 = 0; n2 <= 0; ++n2) {
            this.checkpoints.add(new PropSlot(this));
        }
        this.cindyStandSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("cindy_stand.png"), activity.s());
        this.flagSpriteB = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("sid_stand.png"), activity.s());
        this.hudBackdrop = new e(originX, originY, ((Adventures4x4Activity) activity).assetGroupMain.a("sid_finish_0.png"), activity.s());
        this.fuelNeedle = new e(originX, originY, ((Adventures4x4Activity) activity).assetGroupMain.a("sid_finish_1.png"), activity.s());
        this.hudLeftFrame = new e(originX, originY, ((Adventures4x4Activity) activity).assetGroupMain.a("sid_finish_2.png"), activity.s());
        this.hudBackdrop.g(2);
        this.fuelNeedle.g(2);
        this.hudLeftFrame.g(2);
        this.cindyFinishSprite0 = new e(originX, originY, ((Adventures4x4Activity) activity).assetGroupMain.a("cindy_finish_0.png"), activity.s());
        this.cindyFinishSprite1 = new e(originX, originY, ((Adventures4x4Activity) activity).assetGroupMain.a("cindy_finish_1.png"), activity.s());
        this.cindyFinishSprite2 = new e(originX, originY, ((Adventures4x4Activity) activity).assetGroupMain.a("cindy_finish_2.png"), activity.s());
        this.cindyFinishSprite0.g(2);
        this.cindyFinishSprite1.g(2);
        this.cindyFinishSprite2.g(2);
        this.forestPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_forest.png"), activity.s());
        this.forestPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_forest_rear.png"), activity.s());
        this.cityPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_city.png"), activity.s());
        this.cityPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_city_rear.png"), activity.s());
        this.desertPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_desert.png"), activity.s());
        this.desertPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_desert_rear.png"), activity.s());
        this.mountainPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_mountain.png"), activity.s());
        this.mountainPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_mountain_rear.png"), activity.s());
        // Each finish post pair uses a negative value for the rear piece and 60 for the front
        // piece so the vehicle passes between them.
        this.forestPostRearSprite.L();
        this.forestPostSprite.L();
        this.forestPostRearSprite.g(-4);
        this.forestPostSprite.g(60);
        this.cityPostRearSprite.L();
        this.cityPostSprite.L();
        this.cityPostRearSprite.g(-4);
        this.cityPostSprite.g(60);
        this.desertPostRearSprite.L();
        this.desertPostSprite.L();
        this.desertPostRearSprite.g(-4);
        this.desertPostSprite.g(60);
        this.mountainPostRearSprite.L();
        this.mountainPostSprite.L();
        this.mountainPostRearSprite.g(-4);
        this.mountainPostSprite.g(60);
        // Scales each post to 1.3 times a 32-unit height; for example, a 64-high image gets 32 /
        // 64 * 1.3 = 0.65.
        final float n3 = 32.0f;
        final float n4 = 1.3f;
        this.forestPostRearSprite.g(n3 / this.forestPostRearSprite.h * n4);
        this.forestPostSprite.g(n3 / this.forestPostSprite.h * n4);
        this.cityPostRearSprite.g(n3 / this.cityPostRearSprite.h * n4);
        this.cityPostSprite.g(n3 / this.cityPostSprite.h * n4);
        this.desertPostRearSprite.g(n3 / this.desertPostRearSprite.h * n4);
        this.desertPostSprite.g(n3 / this.desertPostSprite.h * n4);
        this.mountainPostRearSprite.g(n3 / this.mountainPostRearSprite.h * n4);
        this.mountainPostSprite.g(n3 / this.mountainPostSprite.h * n4);
        this.titleText = null;
        this.timeText = null;
        this.fuelSprite2 = null;
        this.damageText = null;
        this.startPosition = new Vector2();
        this.cameraStart = new Vector2();
        this.objectMap = new HashMap();
        // Arguments are density, friction, category bit and mask bits. A body collides only where
        // each side's category is in the other's mask.
        LevelScene.chassisFixture = org.andengine.d.a.a.d.a(1.0f, 0.99f,
                (short)16, (short)7739);
        LevelScene.chassisFixtureDef = org.andengine.d.a.a.d.a(
                0.1f, 0.9f, (short)1, (short)1592);
        LevelScene.axleFixtureDef = org.andengine.d.a.a.d.a(4.0f, 1.9f, (short)2,
                (short)1592);
        // A zero mask means these fixtures collide with nothing.
        LevelScene.ballFixture = org.andengine.d.a.a.d.a(0.5f, 0.9f, (short)4, (short)0);
        LevelScene.boulderFixture = org.andengine.d.a.a.d.a(5.0f, 0.99f, (short)16,
                (short)7739);
        LevelScene.dustFixture = org.andengine.d.a.a.d.a(
                0.05f, 0.0f, (short)128, (short)0);
        LevelScene.axleFixture = org.andengine.d.a.a.d.a(
                0.01f, 0.1f, (short)64, (short)8);
        // The mask 32|8|16|2|1 is 59.
        LevelScene.ballFixtureDef = org.andengine.d.a.a.d.a(
                0.1f, 0.9f, (short)512, (short)(32 | 8 | 16 | 2 | 1));
        LevelScene.bigSensorFixture = org.andengine.d.a.a.d.a(
                4.0f, 1.9f, (short)1024, (short)(32 | 8 | 16 | 2 | 1));
        LevelScene.crateFixtureDef = org.andengine.d.a.a.d.a(
                1.0f, 0.2f, (short)2048, (short)(32 | 16 | 8));
        LevelScene.ropeFixtureDef = org.andengine.d.a.a.d.a(
                1.0f, 0.99f, (short)4096, (short)(32 | 16 | 8));
        LevelScene.hullFixtureA = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        LevelScene.hullFixtureB = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        LevelScene.hullFixtureD = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        LevelScene.hullFixtureC = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        // Letterbox offsets from the aspect-ratio policy; the four corner vectors mark the visible
        // area inside the bars.
        final float paddingY = ((AspectRatioResolutionPolicy) activity.r().d().d).offsetY;
        final float paddingX = ((AspectRatioResolutionPolicy) activity.r().d().d).offsetX;
        this.bottomLeft = new Vector2(paddingX, paddingY);
        this.topLeft = new Vector2(paddingX, CAMERA_HEIGHT - paddingY);
        this.bottomRight = new Vector2(CAMERA_WIDTH - paddingX, paddingY);
        this.endPoint = new Vector2(CAMERA_WIDTH - paddingX, CAMERA_HEIGHT - paddingY);
        this.cameraTarget = new Vector2(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2);
        // The visible size is the camera size minus padding on both sides; for example, 800 wide
        // with 40 padding gives 720, so scaleX is 0.9.
        this.areaSize = new Vector2(CAMERA_WIDTH - paddingX * 2, CAMERA_HEIGHT - paddingY * 2);
        this.scaleX = this.areaSize.x / CAMERA_WIDTH;
        this.cameraZoom = this.areaSize.y / CAMERA_HEIGHT;
        this.emitters = new ArrayList();
        this.goldTime = 0L;
        this.silverTime = 0L;
        this.bronzeTime = 0L;
    }

    // Picks the engine loop that matches the throttle input and switches to it.
    public final void updateEngineSound(float n) {
        if (n < this.throttleMin) {
            n = this.throttleMin;
        }
        else if (n > this.throttleMax) {
            n = this.throttleMax;
        }
        // After a crash, only the throttle position decides whether the engine runs, and no sound
        // is switched.
        if (this.crashed) {
            if (n >= this.idleLowerBound && n < this.knobMaxY) {
                this.vehicle.enableEngine();
            }
            else {
                this.vehicle.disableEngine();
            }
        }
        else if (n < this.idleLowerBound) {
            // n2 is negative here, so its negated truncation gives a positive row.
            final float n2 = (n - this.idleLowerBound) * this.camSpeedX;
            if (!this.finished) {
                this.cameraLean = n2;
            }
            else {
                this.vehicle.disableEngine();
            }
            // Clamped to 1 to 5 so a tiny push still selects the first rev row and never the idle
            // row 0.
            int n3 = 0 - (int)n2;
            if (n3 > 5) {
                n3 = 5;
            }
            else if (n3 <= 0) {
                n3 = 1;
            }
            // Only a row change stops the old loop and starts the new one, so a steady input does
            // not restart the clip every frame.
            if (this.checkpointRow != n3) {
                this.checkpointSprites[this.checkpointRow][this.vehicle.soundType].f();
                this.checkpointSprites[n3][this.vehicle.soundType].e();
                this.checkpointRow = n3;
            }
        }
        else if (n > this.knobMaxY) {
            // Same mapping on the high side, scaled further by highRevMultiplier; for example, 0.8
            // above knobMaxY with both factors 2 gives 3.2, which is row 3.
            final float n4 = (n - this.knobMaxY) * this.camSpeedY * this.highRevMultiplier;
            if (!this.finished) {
                this.cameraLean = n4;
            }
            else {
                this.vehicle.disableEngine();
            }
            int n5 = (int)n4;
            if (n5 > 5) {
                n5 = 5;
            }
            else if (n5 <= 0) {
                n5 = 1;
            }
            if (this.checkpointRow != n5) {
                this.checkpointSprites[this.checkpointRow][this.vehicle.soundType].f();
                this.checkpointSprites[n5][this.vehicle.soundType].e();
                this.checkpointRow = n5;
            }
        }
        else {
            // Back in the idle band, the idle loop returns (row 0), and cameraLean and the engine
            // are reset.
            final int checkpointRow = this.checkpointRow;
            final int defaultGas = 0;
            if (checkpointRow != defaultGas) {
                this.checkpointSprites[this.checkpointRow][this.vehicle.soundType].f();
                this.checkpointSprites[defaultGas][this.vehicle.soundType].e();
                this.checkpointRow = defaultGas;
            }
            this.cameraLean = 0.0f;
            this.vehicle.enableEngine();
        }
    }

    /**
     * Ignored while phase is 3. Otherwise it saves the current phase, pauses the clock, switches
     * to phase 2 and centres a text overlay on anchorRect.
     */
    public final void showMessage(final String s) {
        if (this.phase != 3) {
            this.messageShownTime = System.currentTimeMillis();
            this.clock.b = false;
            this.savedState = this.phase;
            // savedState keeps the phase to return to once the message is dismissed.
            this.setPhase(2);
            (this.messageSprite = new b_2(0.0f, 0.0f,
                    this.hudFont, "\n" + s.replace('|', '\n'),
                    new org.andengine.c.g.c(org.andengine.g.b_2.CENTER),
                    this.activity.s())).d(
                    this.anchorRect.D() + this.anchorRect.g / 2.0f - this.messageSprite.g / 2.0f,
                    this.anchorRect.E() + this.anchorRect.h / 2.0f - this.messageSprite.h / 2.0f);
            this.entityLayer.b((org.andengine.c.c_2) this.messageSprite);
        }
    }
    boolean hasStarted;
    boolean helpShown;
    boolean retryShown;
    boolean hasSoundLoaded;
    boolean hintShown;
    boolean boostShown;
    boolean ghostShown;
    float idleLowerBound;
    float knobMaxY;
    float throttleMin;
    float throttleMax;
    float camSpeedX;
    float camSpeedY;
    float highRevMultiplier;
    float cameraLean;
    float cameraOffset;
    boolean finished;
    boolean isLoser;
    org.andengine.b.b.c.b clock;
    long messageShownTime;

    boolean menuShown;

    private org.andengine.a.c.a_2 airhornSound;
    private org.andengine.a.c.a_2 beep321Sound;
    private org.andengine.a.c.a_2 beepGoSound;
    private org.andengine.a.c.a_2 checkpointSound;
    private org.andengine.a.c.a_2 chachingSound;
    private org.andengine.a.c.a_2 chainsnapSound;
    int checkpointRow;
    private org.andengine.a.c.a_2 silenceSound;
    private org.andengine.a.c.a_2 silenceLoopSound;
    org.andengine.a.c.a_2 scoreHitSound;
    private org.andengine.a.c.a_2 endgameCompleteSound;
    private org.andengine.a.c.a_2 endgameFailSound;
    private org.andengine.a.c.a_2 endgameSuccessSound;
    private org.andengine.a.c.a_2 woodWoodSound;
    private org.andengine.a.c.a_2 woodMetalSound;
    private org.andengine.a.c.a_2 woodStoneSound;
    private org.andengine.a.c.a_2 woodPlasticSound;
    private org.andengine.opengl.a.a_2 hudFont;
    private e desertPostRearSprite;
    private e desertPostSprite;
    private e mountainPostRearSprite;
    private e mountainPostSprite;
    private e hudBackdrop;
    org.andengine.a.c.a_2 axleBreakSound;
    private e cityPostRearSprite;
    private e cityPostSprite;
    private e forestPostRearSprite;
    private e forestPostSprite;
    private e cindyStandSprite;
    private e flagSpriteB;
    private e fuelNeedle;
    private e hudLeftFrame;
    private e cindyFinishSprite0;
    private e cindyFinishSprite1;
    private e cindyFinishSprite2;
    private b_2[] digitTexts;
    private org.andengine.a.c.a_2 effectTimers[];
    org.andengine.a.c.a_2[][] checkpointSprites;
    private org.andengine.a.c.a_2 offSounds[];
    org.andengine.a.c.a_2 playerCrunchSound;
}
