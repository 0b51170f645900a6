package com.garrerio.android.adventures4x4x2preview;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.FloatMath;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.b.a.a.a;
import org.andengine.c.b.c_2;
import org.andengine.c.f.e;
import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import android.view.MotionEvent;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {

	/**
	 * Static fixture templates shared by every LevelScene instance; createChildren assigns all of
	 * them, and loadLevel overwrites the friction of the four hull templates on each run, so the
	 * values in force are whatever the latest load wrote.
	 */
	private static FixtureDef boulderFixture;
	private static FixtureDef chassisFixtureDef;
	private static FixtureDef suspensionFixtureDef;
	private static FixtureDef wheelFixtureDef;
	private static FixtureDef bigSensorFixture;
	private static FixtureDef trailerChassisFixtureDef;
	private static FixtureDef trailerWheelFixtureDef;
	//Fixture used for the cable segments
	private static FixtureDef cableFixtureDef;
	/**
	 * Terrain templates: createTerrainSegment picks B for terrain type 0, C for 2, D for 3 and A
	 * for any other type, and loadLevel sets each one's friction from the first wheel's index
	 * times vehicle.gripFactor.
	 */
	private static FixtureDef hullFixtureA;
	private static FixtureDef hullFixtureB;
	private static FixtureDef hullFixtureC;
	private static FixtureDef hullFixtureD;
	private static FixtureDef axleFixture;
	private static FixtureDef dustFixture;
	private static FixtureDef limbSensorFixtureDef;
	static int barIndexStatic = 5;
	int finishDelay;
	/**
	 * Millisecond time stamps, one per collision sound key; onObjectCollision plays a key only
	 * once its stamp is in the past and then pushes the stamp 400 ms ahead.
	 */
	public long[] collisionSoundCooldowns;
	public GameController vehicle;
	/**
	 * Grows by one with flagCount for every flag object loadLevel2 reads; checkpointText is set
	 * from it at the end of loadLevel, and saveStats compares flagCount against it before saving
	 * statistic 15.
	 */
	public int flagsRemaining;
	/**
	* Number of checkpoints missed
	*/
	public int missedCheckpoints;
	/**
	 * Read from the profile database in loadLevel; it selects the vehicle built by createVehicle,
	 * the upgrade rows read for it, and in applyStateVisibility whether the gear and rope buttons
	 * are offered (not for 0, 14 or 15, and not for 0 or 14 respectively).
	 */
	public int vehicleId;
	public boolean isPaused;
	/**
	 * 0 unless set: loadTrack takes it from game_type and the procedural path from the seed code.
	 * Values 1 and 2 load cargo and count deliveries in the results, 3 adds a towed vehicle built
	 * from towedVehicleId.
	 */
	public int gameType;
	public int mapWidth;
	/**
	 * Delivered cargo as a whole percentage, computed in showResultInfo and used by
	 * showMedalResult: 9 items with 7 dead gives (int) 77.7 = 77.
	 */
	public int completionPercent;
	/**
	 * Incremented in handleFixtureContact for each wheel joint removed after a breaking hit;
	 * saveStats writes it as statistic 12 and zeroes it.
	 */
	public int axlesBroken;
	/**
	 * Set in loadLevel when heavyMass, lightMass, lowGravity or customRules is on; while true no
	 * medal points, best time, rating or unlock is written.
	 */
	public boolean hasModifiers;
	/**
	 * 1 by default, multiplied by 10 for heavyMass and divided by 10 for lightMass, so with both
	 * set it ends at 1 but hasModifiers is still true; it is passed to vehicle.loadVehicle.
	 */
	public float gravityFactor;
	/**
	 * Fraction of the scene height inside the letterbox padding (areaSize.y / height), set in
	 * createChildren.
	 */
	public float cameraZoom;
	public String instructions;
	/**
	 * One BodyData per cargo item, created in loadLevel and attached as the first fixture's user
	 * data; results count entries whose dead flag is set as delivered.
	 */
	ArrayList cargoList;
	/**
	 * Screen corners inside the letterbox padding in scene pixels, set in createChildren;
	 * layoutChildren anchors most hud controls to them.
	 */
	public Vector2 bottomLeft;
	public Vector2 topLeft;
	public Vector2 bottomRight;
	public Vector2 topRight;
	public Vector2 endPoint;
	public Vector2 center;
	/**
	 * Fraction of the scene width inside the padding (areaSize.x / width).
	 */
	public float scaleX;
	public float mapHeight;
	/**
	 * Maps a prop file name to its PolygonSet so loadPropShapes parses each shape XML only once
	 * per scene instance, including sets that failed to load.
	 */
	HashMap propShapeCache;
	//Medal times
	public long goldTime;
	org.andengine.c.f.e sidFinish0;
	org.andengine.c.c.b fuelBar;
	org.andengine.c.f.e sidFinish1;
	org.andengine.c.f.e sidFinish2;
	org.andengine.c.f.e hudRightFrame;
	org.andengine.c.f.e pauseButton;
	org.andengine.c.c.b damageBar;
	org.andengine.c.f.e gasPedalSprite;
	org.andengine.c.f.e brakePedalSprite;
	org.andengine.c.f.e leftArrowSprite;
	org.andengine.c.f.e rightArrowSprite;
	org.andengine.c.f.e restartButton;
	org.andengine.c.f.e menuButton;
	org.andengine.c.f.e resumeButton;
	org.andengine.c.f.e nextButton;
	org.andengine.c.f.e hudResetButton;
	org.andengine.c.f.e goldMedalSprite;
	org.andengine.c.f.e silverMedalSprite;
	org.andengine.c.f.e bronzeMedalSprite;
	org.andengine.c.f.e starSprite;
	org.andengine.c.f.e keySprite;
	org.andengine.c.f.e winchPoleSprite;
	org.andengine.c.f.e countdownGo;
	org.andengine.c.f.e logoSprite;
	org.andengine.c.f.e checkpointFlag;
	org.andengine.c.f.e finishFlag;
	public long silverTime;
	public long bronzeTime;
	//The phase indicates the state of the current level.
	public int phase;
	/**
	 * viewHeight / 9 in world units per screen, set in loadLevel; zoom starts here and the
	 * parallax layers are scaled against it.
	 */
	float defaultZoom;
	Vector2 cameraStart;
	Vector2 startPosition;
	Vector2 anchorPoint;
	Vector2 massCenter;
	/**
	 * Row of engineLoopSounds now playing, 0 for idle and 1 to 5 for rising revs;
	 * updateEngineSound stops the old row before starting a new one.
	 */
	int engineSoundRow;
	/**
	 * Reset to 0 in loadLevel; isActionAllowed refuses actions 3, 4, 5 and 6 to 9 unless it is 0.
	 */
	int checkpointIndex;
	int lapCount;
	/**
	 * Density of the most recently created rope link fixture; a_ restores it when a hidden link is
	 * made part of the rope again.
	 */
	float ropeLinkDensity;
	float spawnY;
	/**
	 * Terrain polygons for the current run; index 0 is always the ground, which buildTrack,
	 * loadLevel2 and generateTrack all rely on. startSceneTransition sets it to null.
	 */
	ArrayList<PolygonData> terrainPolygons;
	GameContactListener contactHandler;
	/**
	 * When non-null, touch moves rotate grabBody around anchor instead of counting pointers for
	 * pinch zoom.
	 */
	protected org.andengine.c.f.e grabTarget;
	protected Body grabBody;
	protected Body dragAnchorBody;
	WeldJoint weldJoint;
	protected org.andengine.c.f.e wheelSprite;
	//Ground body; a rope fixed to it sets attachedToGround
	protected Body winchPoleBody;
	int grabPointerId;
	//Heads-up display
	public a hud;
	org.andengine.c.f.e healthPanel;
	org.andengine.c.f.e drivetrainHealth;
	org.andengine.c.f.e engineHealth;
	/**
	 * Throttle knob geometry in hud pixels, read back from throttleKnob at the end of
	 * layoutChildren; setPhase returns the knob to knobRestX and knobRestY.
	 */
	float knobRestY;
	float knobMaxX;
	float knobRestX;
	float knobHalfHeight;
	/**
	 * Set in showResultInfo when the silver medal pays points on this run; showMedalResult then
	 * prints the silver bonus line.
	 */
	boolean silverBonus;
	boolean musicOn;
	/**
	 * Millisecond time stamps before which engine, chassis and wheel damage is ignored; loadLevel
	 * zeroes them and advanceCountdown sets the first two one second past the start.
	 */
	long engineDamageCooldownUntil;
	long chassisDamageCooldownUntil;
	long wheelDamageCooldownUntil;
	public c_2[] effects;
	public org.andengine.c.b.a.e[] effectEmitters;
	public int crashCount;
	public float dustMultiplier;
	//Timer label and the medal indicators
	b_2 timerText;
	b_2 goldTimeText;
	b_2 bronzeTimeText;
	b_2 checkpointText;
	org.andengine.c.f.e goldTimeSprite;
	org.andengine.c.f.e hudFrontSprite;
	org.andengine.c.f.e bronzeTimeSprite;
	b_2 messageText;
	org.andengine.c.f.e dialogSprite;
	/**
	 * Repeating 0.2 s timer created in loadLevel; togglePause and showMessage set its b field,
	 * finishTrail hands it to activity.r().b, and startSceneTransition nulls it.
	 */
	org.andengine.b.b.c.b clock;
	//Countdown length in seconds
	long timeLimitSeconds;
	long frameEndTime;
	org.andengine.c.f.e goalSprite;
	org.andengine.c.f.e cargoSprite;
	org.andengine.c.f.e winchSprite;
	org.andengine.c.f.e[] linkSprites;
	org.andengine.c.f.e ropeSprite;
	org.andengine.c.f.e healthWinch;
	org.andengine.c.f.e steeringKnob;
	org.andengine.c.f.e steeringBase;
	org.andengine.c.f.e speedometerSprite;
	boolean helpShown;
	Vector2 cameraPos;
	/**
	 * Motor speed now applied; a_ moves it toward targetThrottleMotorSpeed each frame and passes
	 * it to vehicle.applyThrottle.
	 */
	float throttleMotorSpeed;
	/**
	 * Target set by updateEngineSound from the knob position: negative below idleLowerBound,
	 * positive beyond knobMaxY and 0 in between.
	 */
	float targetThrottleMotorSpeed;
	float steeringAmount;
	float acceleration;
	/**
	 * Ground length in world units: the last real ground point's x divided by 32.
	 */
	float trailLength;
	public b_2 titleText;
	public b_2 timeText;
	public b_2 fuelText;
	public b_2 resultValueText;
	boolean crossedFinish;
	b_2 scoreText;
	float joystickX;
	float joystickY;
	float joystickRadius;
	float joystickDeadZone;
	boolean playerWon;
	boolean isHidden;
	int soundPlaying;
	public ArrayList breakableObjects;
	Vector2 ropeStart;
	Vector2 ropeEnd;
	RevoluteJoint finishTapeJoint;
	Body chainBodyA;
	Body chainBodyB;
	/**
	 * Step counter of the result sequences; showTrophyResult uses 0 and 1, showMedalResult 0 to 6,
	 * and both wrap it to 0 after the last step.
	 */
	public int resultStep;
	public long bestTime;
	////////////////////////////////////////////////////
	// RACE TIMING ////////////////////////////////////
	///////////////////////////////////////////////////

	//When the level is started, save the current system time into this var
	public long raceStartTime;
	public int keysRequired;
	// Breakable props keyed by their source name
	public HashMap breakItems;
	/**
	 * Start time in milliseconds of the current reel; a_ adds reelRate times the time since then
	 * to baseLength.
	 */
	long reelStartTime;
	public int savedState;
	/**
	 * False until a result sequence has run once through; later passes repeat the text without
	 * sounds or sprite changes.
	 */
	public boolean resultReady;
	/**
	 * Reasons a trophy challenge failed, set in finishTrack and read by showTrophyResult to pick
	 * its message.
	 */
	boolean failedByTime;
	boolean failedByPenalty;
	boolean goldAwarded;
	boolean silverAwarded;
	boolean bronzeAwarded;
	boolean hasBonus;
	boolean goldBonus;
	boolean bronzeBonus;
	boolean boostReversed;
	ArrayList hintPrompts;
	float knobMaxY;
	float cameraOffsetX;
	float cameraOffsetY;
	float cameraShake;
	public HashMap triggerMap;
	/**
	 * Cargo layout read in loadTrack: cargoLayout 0 stacks a pyramid, anything else full rows;
	 * cargoRows and cargoColumns default to 3.
	 */
	int cargoLayout;
	int cargoRows;
	int cargoColumns;
	/**
	 * Credits paid for the run, summed in showStartInfo, showResultInfo or finishTrack and printed
	 * by the totals line.
	 */
	int bonusPoints;
	int checkpointCount;
	/**
	 * cargoUnit is the cargo item width in world units (0.5 by default) and cargoDensity a
	 * multiplier applied to every cargo fixture when it is not 1.
	 */
	float cargoUnit;
	float cargoOffset;
	float cargoDensity;
	String musicName;
	int suspensionType;
	/**
	 * Set once by checkTimeouts when chassis or engine health reaches 0; updateEngineSound then
	 * enables the engine only in the idle band (crashed) or stops setting throttle targets
	 * (finished).
	 */
	boolean crashed;
	boolean finished;
	boolean helpDisplayed;
	/**
	 * True when drivetrain upgrades 5 and 6 are both selected; a_ then applies the target throttle
	 * at once instead of ramping.
	 */
	boolean heavyTerrain;
	/**
	 * Set in loadLevel when fullTrackView is allowed; the camera then frames the whole track
	 * instead of following the chassis sprite.
	 */
	boolean followCamera;
	boolean alternateControls;
	boolean trackWon;
	boolean becameStatic;
	boolean boostFixed;
	boolean isCameraLocked;
	long countdownStart;
	float sinA;
	float cosA;
	Vector2 rayHitPoint;
	BodyData rayHitData;
	/**
	 * Seeded by shootRope and OnTouchRope with the distance to the touch plus 1 before the ray
	 * cast; both treat a value still equal to the seed as no hit.
	 */
	float hitFraction;
	//True once the cable segments have been created
	boolean isRopeAttached;
	boolean secondaryView;
	boolean resultsStopped;
	int countdownStep;
	float terrainHeightSpan;
	float terrainMaxY;
	/**
	 * 1 unless the high-rev upgrade (option 7) is selected, which makes it 1.6; it scales only the
	 * positive throttle target.
	 */
	float highRevMultiplier;
	float alternateSteeringFactor;
	boolean hintVisible;
	ArrayList anchorList;
	//Sprite for the aim indicator
	//Sprite for the anchor point of the rope being shot
	org.andengine.c.c.a_2 aimIndicator;
	org.andengine.c.c.a_2 aimLine;
	float ropeLength;
	boolean ropeActive;
	long ropeAttachTime;
	boolean ropeBroken;
	boolean ropeLocked;
	//Created when the rope gets anchored.
	RopeJoint ropeJoint;
	boolean chainActive;
	Body[] chainBodies;
	org.andengine.d.a.a.b[] chainConnectors;
	float[] chainLengths;
	org.andengine.c.f.e[] chainSprites;
	RevoluteJoint[] chainJoints;
	/**
	 * Revolute joint linking the rope's end link to the chassis; a_ rebuilds it on every reeling
	 * frame at the rope's chassis anchor.
	 */
	RevoluteJoint endJoint;
	/**
	 * Vehicle id of the towed vehicle for game type 3, from the towing attribute or, for
	 * procedural tracks, the first seed character minus one.
	 */
	int towedVehicleId;
	private org.andengine.a.c.a_2 metalMetalSound;
	private org.andengine.a.c.a_2 metalStoneSound;
	private org.andengine.a.c.a_2 metalPlasticSound;
	private org.andengine.a.c.a_2 stoneStoneSound;
	private org.andengine.a.c.a_2 stonePlasticSound;
	private org.andengine.a.c.a_2 plasticPlasticSound;
	private org.andengine.a.c.a_2 woodMetalSound;
	private org.andengine.a.c.a_2 woodStoneSound;
	org.andengine.a.c.a_2 scoreHitSound;
	private org.andengine.a.c.a_2 beep321Sound;
	private org.andengine.a.c.a_2 beepGoSound;
	private org.andengine.a.c.a_2 endgameFailSound;
	private org.andengine.a.c.a_2 endgameCompleteSound;
	private org.andengine.a.c.a_2 chachingSound;
	private org.andengine.a.c.a_2 airhornSound;
	org.andengine.a.c.a_2 endgameSuccessSound;
	/**
	 * Multiplier for medal and trophy payouts: 4 by default, 1 for level/1000_training/ paths and
	 * 3 for level/1100_easy_ paths.
	 */
	int bonusFactor;
	private org.andengine.opengl.a.a_2 hudFont;
	private org.andengine.opengl.a.a_2 debugFont;
	//Physics world for this scene
	org.andengine.d.a.a.a_2 physicsWorld;
	private org.andengine.a.c.a_2 engineExplodeSound;
	private org.andengine.a.c.a_2 silenceSound;
	private org.andengine.a.c.a_2 silenceLoopSound;
	private org.andengine.a.c.a_2 chainsnapSound;
	org.andengine.a.c.a_2 axleBreakSound;
	/**
	 * Engine off and ignition sounds, one per vehicle soundType; the electric and silent types
	 * share silenceSound.
	 */
	private org.andengine.a.c.a_2[] offSounds;
	private org.andengine.a.c.a_2 engineSound;
	private org.andengine.a.c.a_2[] effectSounds;
	org.andengine.a.c.a_2[][] collisionSounds;
	private org.andengine.a.c.a_2 woodWoodSound;
	private org.andengine.a.c.a_2 woodPlasticSound;
	private org.andengine.a.c.a_2 engineStartSound;
	private org.andengine.a.c.a_2 engineStopSound;
	private org.andengine.c.f.e desertPostSprite;
	private org.andengine.c.f.e desertPostRearSprite;
	private org.andengine.c.f.e mountainPostSprite;
	private org.andengine.c.f.e mountainPostRearSprite;
	private org.andengine.c.f.e forestPostSprite;
	private org.andengine.c.f.e forestPostRearSprite;
	private org.andengine.c.f.e cityPostSprite;
	private org.andengine.c.f.e cityPostRearSprite;
	private org.andengine.c.f.e snowPostSprite;
	private org.andengine.c.f.e snowPostRearSprite;
	private org.andengine.c.f.e cindyFinish0;
	private org.andengine.c.f.e cindyFinish1;
	private org.andengine.c.f.e cindyFinish2;
	private org.andengine.c.f.e countdownThree;
	private org.andengine.c.f.e countdownTwo;
	private org.andengine.c.f.e countdownOne;
	/**
	 * Pinch zoom limits and the zoom pinches start from, set in loadLevel: minZoom viewHeight /
	 * 12, maxZoom viewHeight / 4, zoom viewHeight / 9.
	 */
	private float maxZoom;
	private float minZoom;
	private float targetZoom;
	private float zoom;
	/**
	 * Amount the throttle moves toward a non-zero target per frame; the release step does the same
	 * toward zero.
	 */
	private float throttleRampStep;
	/**
	 * Five debug text lines, created only when the level has design="1" (alternateView false);
	 * logDebug writes into them, so its callers check alternateView first.
	 */
	private b_2[] debugLogLines;
	private boolean isDragging;
	/**
	 * -1 unless the level sets poststyle; a value from 0 to 3 chooses the finish post style
	 * directly, otherwise loadLevel derives one from the ground texture.
	 */
	private int postStyle;
	/**
	 * Multiplier for the flat duplicate-medal and finish bonus (times 25): 3 by default, 1 for
	 * training and 2 for easy paths.
	 */
	private int altBonusFactor;
	private int retryCount;
	private org.andengine.c.f.e flagSprite;
	private org.andengine.c.f.e sidStandSprite;
	private org.andengine.c.f.e finishStandSprite;
	private org.andengine.c.f.e playstoreSprite;
	private org.andengine.c.f.e standSprite;
	private org.andengine.c.f.e ghostSprite;
	private org.andengine.c.f.e hudLogoSprite;
	Random random;
	/**
	 * Copied from the activity's trophyMode in loadTrack: 0 is a normal run, and 1, 2 and 3 select
	 * the trophyChallengeBronze, Silver and Gold elements of the level.
	 */
	int challengeType;
	/**
	 * True by default and for procedural tracks; false only when the level's design attribute is
	 * "1", which turns on the debug log lines.
	 */
	boolean alternateView;
	boolean soundEnabled;
	long startTime;
	int cargoType;
	int elapsedSeconds;
	/**
	 * One ray cast callback reused by every cast in shootRope and OnTouchRope.
	 */
	RayCastCallback rayCastCallback = new ClosestRayCallback(this);

	float cameraAngle;
	float gridWidth;
	float barLength;
	org.andengine.c.f.e barBackground;
	/**
	 * Bodies of tape links 1 and 8 of the finish tape built in buildTrack.
	 */
	Body finishTapeFirst, finishTapeLast;

	private org.andengine.c.f.e cindyStandSprite;

	/**
	 * Read from the version attribute; a fresh load refuses levels whose version is above the
	 * activity's attemptLimit.
	 */
	public int levelVersion;
	public int flagCount;
	Vector2 anchor;
	String background;
	/**
	 * Set when the level file path contains /levels/custom/; it blocks all medal and trophy
	 * points.
	 */
	boolean cheatsUsed;
	/**
	 * Counts engines destroyed by heavy hits; saveStats writes it as statistic 11 and zeroes it.
	 */
	int pendingTokens;
	/**
	 * Counts chassis destroyed by heavy hits; saveStats writes it as statistic 10 and zeroes it.
	 */
	int maxRetries;

	Vector2 pressPoint;
	Vector2 anchorA;
	Vector2 anchorB;
	int levelMarkerAligned;
	int renderCount;

	b_2 silverTimeText;

	/**
	 * Prop slots indexed by the oid attribute; index 0 exists from createChildren and loadLevel2
	 * grows the list whenever an id or link points past its end.
	 */
	public ArrayList<PropSlot> objectSlots;
	float terrainMinY;
	/**
	 * Maps a prop file name to the single-bit value 2^soundid from sound_audio_map.xml; BodyData
	 * for props and cargo is built with it.
	 */
	public HashMap<String, Integer> objectSoundBits;

	public int lastBonusCount;
	/**
	 * PropLoader entries for the luggage carried on this run, rebuilt on a fresh load and kept on
	 * restart.
	 */
	ArrayList luggageItems;
	/**
	 * Whole seconds of the finished run, set in finishTrail and used by every scoring method.
	 */
	long raceSeconds;
	boolean bonusAwarded;
	int challengeLevel;

	/**
	 * Chassis and engine health from 100 down; handleContact lowers them and checkTimeouts reacts
	 * when they reach 0.
	 */
	float chassisHealthValue;
	float engineHealthValue;

	BodyData contactData;
	org.andengine.c.f.e throttleKnob;

	boolean ropeSnapped;
	org.andengine.c.c.a_2 anchorIndicator;
	public org.andengine.c.b.a.e[] sparkEntities;
	public c_2 sparkSprites[];
	/**
	 * Size of the spark ring; sparkCount2 is the next slot to use and wraps to 0 after 4.
	 */
	static int sparkCount = 5;
	public int sparkCount2;
	public float sparkOffset;
	org.andengine.c.f.e[] axleSprites;
	private org.andengine.a.c.a_2 lightCrashSound;
	private org.andengine.a.c.a_2 heavyCrashSound;

	/**
	 * Engine loop sounds indexed [row][soundType]: six rows (idle then five rev levels) by four
	 * vehicle sound types.
	 */
	org.andengine.a.c.a_2[][] engineLoopSounds;

	/**
	 * Gravity along +y for the physics world, 9.80665 normally or 1.6 with lowGravity.
	 */
	public float gravity;
	/**
	 * Size of the area inside the letterbox padding in scene pixels.
	 */
	public Vector2 areaSize;
	org.andengine.c.c.b hudTimerText;
	org.andengine.c.f.e bronzeTrophy;
	org.andengine.c.f.e silverTrophy;
	org.andengine.c.f.e challengeTrophy;
	org.andengine.c.f.e bronzeAward;
	org.andengine.c.f.e silverAward;
	org.andengine.c.f.e goldAward;
	org.andengine.c.f.e backgroundSprite;
	int luggageCount;
	/**
	 * From leveldata.visible, or true for procedural tracks; applyGearRatio reads it to set the
	 * lever and the vehicle's gear values.
	 */
	boolean highGear;
	Vector2 knobPosition;
	public b_2 resultText;
	float throttleReleaseStep;
	private org.andengine.a.c.a_2[] ignitionSounds;
	/**
	 * viewHeight / 6.5, the zoom finishTrack passes to the camera when the run ends.
	 */
	private float finishZoom;

	public int levelMode;
	/**
	 * Touch state for grab rotation and two-finger pinch zoom in a_(touchEvent).
	 */
	float grabAngleOffset;
	Vector2 grabCenter;
	Vector2 firstTouch;
	Vector2 secondTouch;
	int firstPointerId;
	int secondPointerId;
	int touchCount;
	float pinchStartDistance;
	float pinchStartZoom;
	/**
	 * Rope length at reelStartTime; with reelRate it gives a_ the target length for the current
	 * frame.
	 */
	float baseLength;
	float reelRate;
	/**
	 * Rope overload state: overloaded marks that a_ found the rope stretched or clamped short,
	 * ropeOverloadStart when that began, and attachedToGround whether the rope is tied to
	 * winchPoleBody, which allows 6 s instead of 1 s before the rope breaks.
	 */
	boolean overloaded;
	long ropeOverloadStart;
	boolean attachedToGround;
	//Cable segments: bodies, connectors, original densities, sprites and the joints between them
	Body[] ropeLinkBodies;
	/**
	 * Index of the rope link now joined to the chassis; a_ keeps it equal to the whole number of
	 * 0.3-unit links in the rope's max length.
	 */
	int ropeEndLink;

	private static FixtureDef chassisFixture;
	org.andengine.c.c.b anchorRect;
	b_2 messageSprite;

	boolean hasStarted;
	boolean retryShown;
	boolean hasSoundLoaded;
	boolean hintShown;
	boolean boostShown;
	boolean ghostShown;
	/**
	 * Knob y positions along the speed bar: below idleLowerBound gives a negative throttle target,
	 * beyond knobMaxY a positive one, the band between is idle, and knobForwardLimit and
	 * knobReverseLimit clamp the input. The two scales convert knob travel into targets.
	 */
	float idleLowerBound;
	float knobForwardLimit;
	float knobReverseLimit;
	float forwardThrottleScale;
	float reverseThrottleScale;
	float cameraOffset;
	boolean isLoser;

	boolean menuShown;

	org.andengine.a.c.a_2 playerCrunchSound;

	int               stripHeight;
	int               stripWidth;
	float                     turboPower;
	float                     immunityTime;
	org.andengine.d.a.a.b[]                ropeLinkConnectors;

	public long lastTime;

	public int attempts;

	float[] ropeLinkDensities;
	RevoluteJoint[] ropeLinkJoints;

	boolean stateFlag;

	public int levelKind;
	org.andengine.c.c.b pausePanel;
	org.andengine.c.f.e infoPanelEdge;
	org.andengine.c.f.e infoPanelHeader;
	org.andengine.c.c.b infoPanel;
	org.andengine.c.f.e continueButton;
	org.andengine.c.f.e musicButton;
	org.andengine.c.f.e soundButton;
	org.andengine.c.f.e hintButton;
	org.andengine.c.f.e accelerateButton;
	org.andengine.c.f.e brakeButton;
	org.andengine.c.f.e ropeButtonLeft;
	org.andengine.c.f.e ropeButtonCenter;
	int rangeStart;
	int rangeEnd;
	float boundsMin;
	float boundsMax;
	org.andengine.c.f.e pausePanelEdge;
	org.andengine.c.f.e pausePanelHeader;
	boolean soundsMuted;
	b_2 hudText;
	long pauseStartTime;
	org.andengine.c.f.e ropeButtonRight;
	org.andengine.c.f.e statusSprite;
	org.andengine.c.f.e gearButton;
	org.andengine.c.f.e gearLever;
	org.andengine.c.f.e cameraButton;
	boolean gearButtonShown;
	boolean cameraButtonShown;
	int previousState;
	Vector2 logoPosition;
	Vector2 logoCornerPosition;
	public int tiltState;
	boolean widgetPressed;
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
	boolean cargoLost;
	boolean ropeDetached;

	org.andengine.c.f.e resultPlaqueBottom;
	org.andengine.c.c.b resultPlaque;
	org.andengine.c.f.e menuPlaqueLeft;
	org.andengine.c.f.e menuPlaqueRight;
	org.andengine.c.f.e menuPlaqueTop;
	org.andengine.c.f.e menuPlaqueBottom;
	org.andengine.c.c.b menuPlaque;
	org.andengine.c.f.e trailRankText;
	org.andengine.c.f.e pauseContinueButton;
	org.andengine.c.f.e quitButton;
	org.andengine.c.f.e screenshotButton;
	org.andengine.c.f.e uploadButton;
	org.andengine.c.f.e speedBar;
	org.andengine.c.f.e optionsButton;
	org.andengine.c.f.e winchInButton;
	org.andengine.c.f.e winchOutButton;
	org.andengine.c.f.e resultPlaqueLeft;
	org.andengine.c.f.e resultPlaqueRight;
	org.andengine.c.f.e resultPlaqueTop;
	/**
	 * 10 / areaSize.y, set in layoutChildren; for a usable height of 480 pixels it is about
	 * 0.0208.
	 */
	float knobStepScale;
	org.andengine.c.f.e goldTargetIcon;
	org.andengine.c.f.e silverTargetIcon;
	org.andengine.c.f.e bronzeTargetIcon;
	org.andengine.c.f.e winchDisconnectButton;
	/**
	 * Reset to 0 in layoutChildren together with the rope joint.
	 */
	float winchRopeLength;
	// The luggage item being dragged out of its HUD container.
	PropLoader draggedLuggage;

	/**
	 * Only forwards its arguments to BaseGameScene; the scene's own fields are filled later by
	 * createChildren, layoutChildren and loadLevel.
	 */
	public LevelScene(org.andengine.f.a.b engine,
			int width, int height, int flags) {
		super(engine, width, height, flags);
	}

    /**
     * Loads per-scene resources once: the prop-to-sound-bit map, the breakables list, all sound
     * effects and engine loops, finish stands and posts, the static fixture templates and the
     * screen corner vectors. Read failures are printed and loading carries on with what was read.
     */
    @Override
    public final void createChildren() {
        this.debugLogLines = null;
        this.objectSoundBits = new HashMap();
        try {
            // Each sound element of this file names an object file and a soundid.
            InputStream inputStream = activity.getAssets().open("audio/sound_audio_map.xml");
            final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(inputStream, "UTF-8");
            if (parser != null) {
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        String string2 = null;
                        if (parser.getName().equals("sound")) {
                            // string2 is still null at this point, so the attribute is read with a
                            // null namespace, like the soundid read below.
                            string2 = parser.getAttributeValue(string2, "object");
                            // A soundid of 3 stores 2^3 = 8; Math.pow returns a double, which the
                            // cast turns back into an int.
                            final int n5 = Integer.parseInt(parser.getAttributeValue(null, "soundid"));
                            // Each object name maps to a single-bit sound flag.
                            objectSoundBits.put(string2, (int) Math.pow(2.0, (double) n5));
                        }
                    }
                    // The parser is advanced after every event, tag or not, which is what moves
                    // the loop toward END_DOCUMENT.
                    parser.next();
                }
            }
        }
        catch (IOException e) {
            // A missing or unreadable map file leaves objectSoundBits empty, and the scene keeps
            // loading.
            e.printStackTrace();
        }
        catch (XmlPullParserException e2) {
            e2.printStackTrace();
        }
        // 31 slots, enough for the keys up to 12 that onObjectCollision uses; Java zero-fills new
        // long arrays, so the loop only repeats that.
        collisionSoundCooldowns = new long[32 - 1];
        for (int n = 0; n < 32 - 1; ++n) {
            this.collisionSoundCooldowns[n] = 0L;
        }
        // breakItems is filled here, before any level loads, because breakObject looks pieces up
        // by label during play.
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
            this.engineSoundRow = 0;
            // Columns by vehicle soundType: 0 the jeep files, 1 the bike files, 2 the electric
            // files, 3 silence throughout; row 0 is idle and rows 1 to 5 the rev files.
            this.engineLoopSounds = (org.andengine.a.c.a_2[][]) Array.newInstance(
                    org.andengine.a.c.a_2.class, 6, 4);
            this.ignitionSounds = new org.andengine.a.c.a_2[4];
            this.offSounds = new org.andengine.a.c.a_2[4];
            // Both silence sounds load the same file; only the second gets a(true), the same call
            // every loaded engine loop gets below, and they fill the slots of vehicle types
            // without their own sound.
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
            this.engineExplodeSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/engine_explode.ogg");
            this.ignitionSounds[0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_ignition.ogg");
            this.offSounds[0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_off.ogg");
            this.engineLoopSounds[0][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_idle.ogg");
            this.engineLoopSounds[1][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_1.ogg");
            this.engineLoopSounds[2][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_2.ogg");
            this.engineLoopSounds[3][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_3.ogg");
            this.engineLoopSounds[4][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_4.ogg");
            this.engineLoopSounds[5][0] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/jeep_rev_5.ogg");
            this.ignitionSounds[1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_ignition.ogg");
            this.offSounds[1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_off.ogg");
            this.engineLoopSounds[0][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_idle.ogg");
            this.engineLoopSounds[1][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_1.ogg");
            this.engineLoopSounds[2][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_2.ogg");
            this.engineLoopSounds[3][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_3.ogg");
            this.engineLoopSounds[4][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_4.ogg");
            this.engineLoopSounds[5][1] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/bike_rev_5.ogg");
            // Column 2 has no ignition, off or idle file, so those slots point at the silence
            // sounds and updateEngineSound can still index every row.
            this.ignitionSounds[2] = this.silenceSound;
            this.offSounds[2] = this.silenceSound;
            this.engineLoopSounds[0][2] = this.silenceLoopSound;
            this.engineLoopSounds[1][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_1.ogg");
            this.engineLoopSounds[2][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_2.ogg");
            this.engineLoopSounds[3][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_3.ogg");
            this.engineLoopSounds[4][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_4.ogg");
            this.engineLoopSounds[5][2] = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/electric_rev_5.ogg");
            // Column 3 is silent in every slot, including all six loop rows.
            this.ignitionSounds[3] = this.silenceSound;
            this.offSounds[3] = this.silenceSound;
            this.engineLoopSounds[0][3] = this.silenceLoopSound;
            this.engineLoopSounds[1][3] = this.silenceLoopSound;
            this.engineLoopSounds[2][3] = this.silenceLoopSound;
            this.engineLoopSounds[3][3] = this.silenceLoopSound;
            this.engineLoopSounds[4][3] = this.silenceLoopSound;
            this.engineLoopSounds[5][3] = this.silenceLoopSound;
            this.lightCrashSound = org.andengine.a.c.b.a(activity.r().i(),
                    activity, "audio/thud_small.ogg");
            this.heavyCrashSound = org.andengine.a.c.b.a(activity.r().i(),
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
            // a(true) goes to every engine loop loaded from a file; the silent slots share
            // silenceLoopSound, which got the same call above.
            this.engineLoopSounds[0][0].a(true);
            this.engineLoopSounds[1][0].a(true);
            this.engineLoopSounds[2][0].a(true);
            this.engineLoopSounds[3][0].a(true);
            this.engineLoopSounds[4][0].a(true);
            this.engineLoopSounds[5][0].a(true);
            this.engineLoopSounds[0][1].a(true);
            this.engineLoopSounds[1][1].a(true);
            this.engineLoopSounds[2][1].a(true);
            this.engineLoopSounds[3][1].a(true);
            this.engineLoopSounds[4][1].a(true);
            this.engineLoopSounds[5][1].a(true);
            this.engineLoopSounds[1][2].a(true);
            this.engineLoopSounds[2][2].a(true);
            this.engineLoopSounds[3][2].a(true);
            this.engineLoopSounds[4][2].a(true);
            this.engineLoopSounds[5][2].a(true);
        }
        catch (IllegalStateException ex2) {
            ex2.printStackTrace();
        }
        catch (IOException ex) {
            // An IOException or IllegalStateException from the loader is printed, and the
            // assignments after the failing one in this block are skipped.
            ex.printStackTrace();
        }
        this.anchor = new Vector2();
        this.anchorB = new Vector2();
        this.objectSlots = new ArrayList();
        // Runs once, so objectSlots starts with exactly one PropSlot.
        for (int n2 = 0; n2 <= 0; ++n2) {
            this.objectSlots.add(new PropSlot(this));
        }
        // Finish-stand sprites for both characters; buildTrack picks sidStandSprite when the
        // activity's character is 0 and cindyStandSprite otherwise.
        this.cindyStandSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("cindy_stand.png"), activity.s());
        this.sidStandSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("sid_stand.png"), activity.s());
        // paddingX and paddingY here are the fields of the base class; the locals with the same
        // names are declared further down and only apply from there on.
        this.sidFinish0 = new e(paddingX, paddingY, ((Adventures4x4Activity) activity).assetGroupMain.a("sid_finish_0.png"), activity.s());
        this.sidFinish1 = new e(paddingX, paddingY, ((Adventures4x4Activity) activity).assetGroupMain.a("sid_finish_1.png"), activity.s());
        this.sidFinish2 = new e(paddingX, paddingY, ((Adventures4x4Activity) activity).assetGroupMain.a("sid_finish_2.png"), activity.s());
        this.sidFinish0.g(2);
        this.sidFinish1.g(2);
        this.sidFinish2.g(2);
        this.cindyFinish0 = new e(paddingX, paddingY, ((Adventures4x4Activity) activity).assetGroupMain.a("cindy_finish_0.png"), activity.s());
        this.cindyFinish1 = new e(paddingX, paddingY, ((Adventures4x4Activity) activity).assetGroupMain.a("cindy_finish_1.png"), activity.s());
        this.cindyFinish2 = new e(paddingX, paddingY, ((Adventures4x4Activity) activity).assetGroupMain.a("cindy_finish_2.png"), activity.s());
        this.cindyFinish0.g(2);
        this.cindyFinish1.g(2);
        this.cindyFinish2.g(2);
        // Finish posts in four styles, each with a front and rear sprite; buildTrack uses one pair
        // chosen by its cargoID argument.
        this.forestPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_forest.png"), activity.s());
        this.forestPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_forest_rear.png"), activity.s());
        this.cityPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_city.png"), activity.s());
        this.cityPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_city_rear.png"), activity.s());
        this.desertPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_desert.png"), activity.s());
        this.desertPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_desert_rear.png"), activity.s());
        this.mountainPostSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_mountain.png"), activity.s());
        this.mountainPostRearSprite = new e(0.0f, 0.0f, ((Adventures4x4Activity) activity).propsAssets.a("endlevel_post_mountain_rear.png"), activity.s());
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
        // The value passed to each post's g is 32 / h * 1.3, so a post whose h is 128 gets 0.325,
        // and 0.325 * 128 = 41.6.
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
        this.resultText = null;
        this.resultValueText = null;
        this.secondTouch = new Vector2();
        this.firstTouch = new Vector2();
        this.propShapeCache = new HashMap();
        // The short pair 16 and 7739 matches the filter category and mask that loadLevel2,
        // breakObject and the cargo code set by hand on their polygon fixtures (0x10 and 0x1E3B).
        LevelScene.chassisFixture = org.andengine.d.a.a.d.a(1.0f, 0.99f,
                (short)16, (short)7739);
        LevelScene.chassisFixtureDef = org.andengine.d.a.a.d.a(
                0.1f, 0.9f, (short)1, (short)1592);
        LevelScene.wheelFixtureDef = org.andengine.d.a.a.d.a(4.0f, 1.9f, (short)2,
                (short)1592);
        LevelScene.suspensionFixtureDef = org.andengine.d.a.a.d.a(0.5f, 0.9f, (short)4, (short)0);
        LevelScene.boulderFixture = org.andengine.d.a.a.d.a(5.0f, 0.99f, (short)16,
                (short)7739);
        LevelScene.dustFixture = org.andengine.d.a.a.d.a(
                0.05f, 0.0f, (short)128, (short)0);
        LevelScene.axleFixture = org.andengine.d.a.a.d.a(
                0.01f, 0.1f, (short)64, (short)8);
        // Trailer templates use the mask 32 | 8 | 16 | 2 | 1 = 59.
        LevelScene.trailerChassisFixtureDef = org.andengine.d.a.a.d.a(
                0.1f, 0.9f, (short)512, (short)(32 | 8 | 16 | 2 | 1));
        LevelScene.trailerWheelFixtureDef = org.andengine.d.a.a.d.a(
                4.0f, 1.9f, (short)1024, (short)(32 | 8 | 16 | 2 | 1));
        // Cable and limb-sensor templates use the mask 32 | 16 | 8 = 56.
        LevelScene.cableFixtureDef = org.andengine.d.a.a.d.a(
                1.0f, 0.2f, (short)2048, (short)(32 | 16 | 8));
        LevelScene.limbSensorFixtureDef = org.andengine.d.a.a.d.a(
                1.0f, 0.99f, (short)4096, (short)(32 | 16 | 8));
        // All four hull templates share the same arguments here; they differ only after loadLevel
        // sets each one's friction.
        LevelScene.hullFixtureA = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        LevelScene.hullFixtureB = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        LevelScene.hullFixtureD = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        LevelScene.hullFixtureC = org.andengine.d.a.a.d.a(5.0f, 0.99f,
                (short)8, (short)8051);
        // From here on these locals shadow the fields and hold the resolution policy's letterbox
        // offsets.
        final float paddingY = ((AspectRatioResolutionPolicy) activity.r().d().d).offsetY;
        final float paddingX = ((AspectRatioResolutionPolicy) activity.r().d().d).offsetX;
        // For an 800 x 480 scene with offsetX 40 and offsetY 0, topLeft is (40, 0), bottomRight
        // (760, 480) and areaSize (720, 480).
        this.topLeft = new Vector2(paddingX, paddingY);
        this.bottomLeft = new Vector2(paddingX, height - paddingY);
        this.topRight = new Vector2(width - paddingX, paddingY);
        this.bottomRight = new Vector2(width - paddingX, height - paddingY);
        this.center = new Vector2(width / 2, height / 2);
        this.areaSize = new Vector2(width - paddingX * 2, height - paddingY * 2);
        // With the numbers above scaleX is 720 / 800 = 0.9 and cameraZoom is 480 / 480 = 1.
        this.scaleX = this.areaSize.x / width;
        this.cameraZoom = this.areaSize.y / height;
        this.hintPrompts = new ArrayList();
        this.goldTime = 0L;
        this.silverTime = 0L;
        this.bronzeTime = 0L;
    }

	/**
	 * HUD scene for a run; it also registers itself as its own scene touch listener near the end of
	 * layoutChildren.
	 */
	@Override
	public final void layoutChildren()
	    {

	        this.el = new org.andengine.c.d.a.a((byte) 0);
	        // Each call makes a new hud and new controls, so the sprites below belong to that hud;
	        // the plaques and most buttons are repositioned later by applyStateVisibility.
	        this.hud = new a();
	        this.hud.X();
	        this.hud.Y();
	        X();
	        Y();

			final Object spriteDefault = org.andengine.c.f.e.i;
			// The result plaque is framed by four plaque_* sprites: left and right start below
			// plaque_top's c(), right sits at plaque_top's b() minus plaque_right's b(), and
			// bottom sits below the sum of the top and left c() values.
			final float paneTop = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region2 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_left.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager2 = this.activity.s();
			this.resultPlaqueLeft = new org.andengine.c.f.e(0.0f, paneTop, region2, vertexBufferObjectManager2);
			final float x2 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").b() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_right.png").b();
			final float paneTop2 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region3 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_right.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager3 = this.activity.s();
			this.resultPlaqueRight = new org.andengine.c.f.e(x2, paneTop2, region3, vertexBufferObjectManager3);
			final org.andengine.opengl.c.c.b region4 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager4 = this.activity.s();
			this.resultPlaqueTop = new org.andengine.c.f.e(0.0f, 0.0f, region4, vertexBufferObjectManager4);
			final float y5 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c() + ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_left.png").c();
			final org.andengine.opengl.c.c.b region5 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_bottom.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager5 = this.activity.s();
			this.resultPlaqueBottom = new org.andengine.c.f.e(0.0f, y5, region5, vertexBufferObjectManager5);

			final Object rectangleDefault = org.andengine.c.c.b.b;
			final float x3 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").b() / 2.0f;
			final float y6 = this.topLeft.y + ((Adventures4x4Activity)this.activity).scaleFactor * 24.0f;
			final float widthScene = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").b();
			final float n2 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c() + ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_left.png").c();
			final float n3 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_bottom.png").c() + n2;
			final org.andengine.opengl.d.e vertexBufferObjectManager6 = this.activity.s();
			// The plaque is centred on center.x by half of plaque_top's b(), placed 24 scaled
			// units below topLeft, and its second size value n3 adds the c() values of the top,
			// left and bottom pieces.
			this.resultPlaque = new org.andengine.c.c.b(x3, y6, widthScene, n3, vertexBufferObjectManager6);
			// The same three floats are passed to a on menuPlaque below.
			this.resultPlaque.a(0.933333f, 0.745098f, 0.4941176f);
			this.resultPlaque.b(this.resultPlaqueLeft);
			this.resultPlaque.b(this.resultPlaqueRight);
			this.resultPlaque.b(this.resultPlaqueTop);
			this.resultPlaque.b(this.resultPlaqueBottom);
			this.resultPlaque.c(false);
			this.hud.b((org.andengine.c.c_2) this.resultPlaque);

			final float y7 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region6 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_left.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager7 = this.activity.s();
			this.menuPlaqueLeft = new org.andengine.c.f.e(0.0f, y7, region6, vertexBufferObjectManager7);
			// h5 is the height between the top and bottom corners less 48 scaled units and twice
			// paddingY; menuPlaqueRight is given the same value so both side strips match.
			final float h5 = this.bottomLeft.y - this.topLeft.y - ((Adventures4x4Activity)this.activity).scaleFactor * 48.0f - this.paddingY * 2.0f;
			this.menuPlaqueLeft.i(h5);

			final float x4 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").b() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_right.png").b();
			final float y8 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region7 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_right.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager8 = this.activity.s();
			this.menuPlaqueRight = new org.andengine.c.f.e(x4, y8, region7, vertexBufferObjectManager8);
			this.menuPlaqueRight.i(this.menuPlaqueLeft.h);

			final org.andengine.opengl.c.c.b region8 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager9 = this.activity.s();
			this.menuPlaqueTop = new org.andengine.c.f.e(0.0f, 0.0f, region8, vertexBufferObjectManager9);

			final float y9 = this.menuPlaqueLeft.h + ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").c();
			final org.andengine.opengl.c.c.b region9 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_bottom.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager10 = this.activity.s();
			this.menuPlaqueBottom = new org.andengine.c.f.e(0.0f, y9, region9, vertexBufferObjectManager10);

			final float x5 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").b() / 2.0f;
			final float y10 = this.topLeft.y + ((Adventures4x4Activity)this.activity).scaleFactor * 24.0f;
			final float width2 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("plaque_top.png").b();
			// menuPlaque's second size value is the sum of its top, side and bottom h values, so
			// it wraps its frame exactly.
			final float height2 = this.menuPlaqueTop.h + this.menuPlaqueLeft.h + this.menuPlaqueBottom.h;
			final org.andengine.opengl.d.e vertexBufferObjectManager11 = this.activity.s();
			this.menuPlaque = new org.andengine.c.c.b(x5, y10, width2, height2, vertexBufferObjectManager11);
			this.menuPlaque.a(0.933333f, 0.745098f, 0.4941176f);
			this.menuPlaque.b(this.menuPlaqueLeft);
			this.menuPlaque.b(this.menuPlaqueRight);
			this.menuPlaque.b(this.menuPlaqueTop);
			this.menuPlaque.b(this.menuPlaqueBottom);
			this.menuPlaque.c(false);
			this.hud.b((org.andengine.c.c_2) this.menuPlaque);

			// These buttons start centred on center.y at offsets of 2, 3 or 0.5 region widths left
			// of centre; applyStateVisibility moves most of them for phases 3 and 6.
			final float x6 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_quit.png").b() * 2.0f;
			final float y11 = this.center.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_quit.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region10 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_quit.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager12 = this.activity.s();
			this.menuButton = new ButtonOneTouchHandler(this, x6, y11, region10, vertexBufferObjectManager12);
			this.hud.b((org.andengine.c.c_2) this.menuButton);

			final float x7 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_options.png").b() * 2.0f;
			final float y12 = this.center.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_options.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region11 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_options.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager13 = this.activity.s();

			this.soundButton = new ButtonTwoTouchHandler(this, x7, y12, region11, vertexBufferObjectManager13);
			this.hud.b((org.andengine.c.c_2) this.soundButton);

			final float x8 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_upload.png").b() * 3.0f;
			final float y13 = this.center.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_upload.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region12 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_upload.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager14 = this.activity.s();

			// musicButton shows the button_upload.png region and nextButton button_screenshot.png;
			// the rest of the class refers to them by these field names.
			this.musicButton = new ToggleTouchListener(this, x8, y13, region12, vertexBufferObjectManager14);
			this.hud.b((org.andengine.c.c_2) this.musicButton);

			final float x9 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_screenshot.png").b() * 3.0f;
			final float y14 = this.center.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_screenshot.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region13 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_screenshot.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager15 = this.activity.s();

			this.nextButton = new MenuTouchArea(this, x9, y14, region13, vertexBufferObjectManager15);
			this.hud.b((org.andengine.c.c_2) this.nextButton);

			final float x10 = this.center.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_restart.png").b() / 2.0f;
			final float y15 = this.center.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_restart.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region14 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_restart.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager16 = this.activity.s();

			this.restartButton = new TouchAreaK(this, x10, y15, region14, vertexBufferObjectManager16);
			this.hud.b((org.andengine.c.c_2) this.restartButton);

			// hintButton is placed inside resultPlaque's right edge, left of it by menuButton's g
			// and 16 scaled units, and up from the plaque's bottom by the continue region's c().
			final float x11 = this.resultPlaque.D() + this.resultPlaqueRight.D() - this.menuButton.g - ((Adventures4x4Activity)this.activity).scaleFactor * 16.0f;
			final float y16 = this.resultPlaque.E() + this.resultPlaque.h - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png").c();
			final org.andengine.opengl.c.c.b region15 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager17 = this.activity.s();

			this.hintButton = new TouchAreaJ(this, x11, y16, region15, vertexBufferObjectManager17);
			this.hud.b((org.andengine.c.c_2) this.hintButton);

			final float x12 = this.center.x + ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png").b();
			final float y17 = this.center.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png").c() / 2.0f;
			final org.andengine.opengl.c.c.b region16 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause_continue.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager18 = this.activity.s();

			this.continueButton = new TouchAreaN(this, x12, y17, region16, vertexBufferObjectManager18);
			this.hud.b((org.andengine.c.c_2) this.continueButton);

			// Start countdown: 3, 2, 1, go
			final org.andengine.opengl.c.c.b region17 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("startcount_3.png");
			final org.andengine.opengl.d.e vbo = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram = org.andengine.opengl.b.d.a();
			this.countdownThree = new org.andengine.c.f.e(0.0f, 0.0f, region17, vbo, shaderProgram);
			final org.andengine.opengl.c.c.b region18 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("startcount_2.png");
			final org.andengine.opengl.d.e vbo2 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram2 = org.andengine.opengl.b.d.a();
			this.countdownTwo = new org.andengine.c.f.e(0.0f, 0.0f, region18, vbo2, shaderProgram2);
			final org.andengine.opengl.c.c.b region19 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("startcount_1.png");
			final org.andengine.opengl.d.e vbo3 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram3 = org.andengine.opengl.b.d.a();
			this.countdownOne = new org.andengine.c.f.e(0.0f, 0.0f, region19, vbo3, shaderProgram3);
			final org.andengine.opengl.c.c.b region20 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("startcount_go.png");
			final org.andengine.opengl.d.e vbo4 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram4 = org.andengine.opengl.b.d.a();
			this.countdownGo = new org.andengine.c.f.e(0.0f, 0.0f, region20, vbo4, shaderProgram4);
			// The four countdown sprites get the same g(-1) value and start with c(false);
			// loadLevel and advanceCountdown switch them during the start sequence.
			this.countdownThree.g(-1);
			this.countdownTwo.g(-1);
			this.countdownOne.g(-1);
			this.countdownGo.g(-1);
			// Each is centred horizontally at one third of the scene height: in an 800 x 480 scene
			// a 200 x 100 sprite is passed (300, 110).
			this.countdownThree.d(this.width / 2 - this.countdownThree.g / 2.0f, this.height / 3 - this.countdownThree.h / 2.0f);
			this.countdownTwo.d(this.width / 2 - this.countdownTwo.g / 2.0f, this.height / 3 - this.countdownTwo.h / 2.0f);
			this.countdownOne.d(this.width / 2 - this.countdownOne.g / 2.0f, this.height / 3 - this.countdownOne.h / 2.0f);
			this.countdownGo.d(this.width / 2 - this.countdownGo.g / 2.0f, this.height / 3 - this.countdownGo.h / 2.0f);
			this.countdownThree.c(false);
			this.countdownTwo.c(false);
			this.countdownOne.c(false);
			this.countdownGo.c(false);
			this.hud.b((org.andengine.c.c_2) this.countdownThree);
			this.hud.b((org.andengine.c.c_2) this.countdownTwo);
			this.hud.b((org.andengine.c.c_2) this.countdownOne);
			this.hud.b((org.andengine.c.c_2) this.countdownGo);

			this.hud.b((org.andengine.c.c_2) this.sidFinish0);
			this.hud.b((org.andengine.c.c_2) this.sidFinish1);
			this.hud.b((org.andengine.c.c_2) this.sidFinish2);
			this.hud.b((org.andengine.c.c_2) this.cindyFinish0);
			this.hud.b((org.andengine.c.c_2) this.cindyFinish1);
			this.hud.b((org.andengine.c.c_2) this.cindyFinish2);
            final float width3 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("bronze_award.png").b();
            final float height3 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("bronze_award.png").c();
			final float width4 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("challenge_trophy.png").b();
			final float height4 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("challenge_trophy.png").c();
			// Rank text, awards and trophies are placed relative to resultPlaqueRight and
			// resultPlaqueBottom; the three awards share the bronze award's position and the three
			// trophies share one spot centred on trailRankText.
			final float x13 = this.resultPlaqueRight.D() - this.restartButton.g * 1.5f - ((Adventures4x4Activity)this.activity).assetGroupMain.a("trailrank_text.png").b();
			final float y18 = this.resultPlaqueBottom.E() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("trailrank_text.png").c() - ((Adventures4x4Activity)this.activity).scaleFactor * 24.0f;
			final org.andengine.opengl.c.c.b region21 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("trailrank_text.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager19 = this.activity.s();
			this.trailRankText = new org.andengine.c.f.e(x13, y18, region21, vertexBufferObjectManager19);
			final float x14 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width3 / 2.0f;
			final float y19 = this.trailRankText.E() - height3 - this.trailRankText.h;
			final org.andengine.opengl.c.c.b region22 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("bronze_award.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager20 = this.activity.s();
			this.bronzeAward = new org.andengine.c.f.e(x14, y19, region22, vertexBufferObjectManager20);
			final float x15 = this.bronzeAward.D();
			final float y20 = this.bronzeAward.E();
			final org.andengine.opengl.c.c.b region23 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("silver_award.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager21 = this.activity.s();
			this.silverAward = new org.andengine.c.f.e(x15, y20, region23, vertexBufferObjectManager21);
			final float x16 = this.bronzeAward.D();
			final float y21 = this.bronzeAward.E();
			final org.andengine.opengl.c.c.b region24 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("gold_award.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager22 = this.activity.s();
			this.goldAward = new org.andengine.c.f.e(x16, y21, region24, vertexBufferObjectManager22);
			final float x17 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width4 / 2.0f;
			final float y22 = this.trailRankText.E() - height4 + this.trailRankText.h;
			final org.andengine.opengl.c.c.b region25 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("bronze_trophy.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager23 = this.activity.s();
			this.bronzeTrophy = new org.andengine.c.f.e(x17, y22, region25, vertexBufferObjectManager23);
			final float x18 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width4 / 2.0f;
			final float y23 = this.trailRankText.E() - height4 + this.trailRankText.h;
			final org.andengine.opengl.c.c.b region26 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("silver_trophy.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager24 = this.activity.s();
			this.silverTrophy = new org.andengine.c.f.e(x18, y23, region26, vertexBufferObjectManager24);
			final float x19 = this.trailRankText.D() + this.trailRankText.g / 2.0f - width4 / 2.0f;
			final float y24 = this.trailRankText.E() - height4 + this.trailRankText.h;
			final org.andengine.opengl.c.c.b region27 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("challenge_trophy.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager25 = this.activity.s();
			this.challengeTrophy = new org.andengine.c.f.e(x19, y24, region27, vertexBufferObjectManager25);
			this.resultPlaque.b(this.bronzeAward);
			this.resultPlaque.b(this.silverAward);
			this.resultPlaque.b(this.goldAward);
			this.resultPlaque.b(this.trailRankText);
			this.resultPlaque.b(this.bronzeTrophy);
			this.resultPlaque.b(this.silverTrophy);
			this.resultPlaque.b(this.challengeTrophy);
			final org.andengine.opengl.c.c.b region28 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("logo.png");
			final org.andengine.opengl.d.e vbo5 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram5 = org.andengine.opengl.b.d.a();
			this.logoSprite = new org.andengine.c.f.e(0.0f, 0.0f, region28, vbo5, shaderProgram5);
			final org.andengine.opengl.c.c.b region29 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("playstore.png");
			final org.andengine.opengl.d.e vbo6 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram6 = org.andengine.opengl.b.d.a();
			this.playstoreSprite = new org.andengine.c.f.e(0.0f, 0.0f, region29, vbo6, shaderProgram6);
			// logoPosition is at the plaque's left, centred vertically on it; logoCornerPosition
			// is near the padded top-left corner. applyStateVisibility moves the logo between them
			// for phases 3 and 7.
			final float x20 = this.resultPlaque.D() + this.logoSprite.g * 0.1f;
			final float y25 = this.resultPlaque.E() + this.resultPlaque.h / 2.0f - this.logoSprite.h / 2.0f;
			this.logoPosition = new Vector2(x20, y25);
			this.logoCornerPosition = new Vector2(this.paddingX + this.logoSprite.g * 0.1f, this.paddingY + this.logoSprite.g * 0.1f);
			this.logoSprite.d(this.logoPosition.x, this.logoPosition.y);
			// playstoreSprite goes near the bottom-right corner, 1.2 of its g in from the right
			// padding.
			this.playstoreSprite.d(this.width - this.paddingX - this.playstoreSprite.g * 1.2f, this.height - this.paddingY - this.playstoreSprite.h - this.playstoreSprite.g * 0.2f);
			this.hud.b((org.andengine.c.c_2) this.logoSprite);
			this.hud.b((org.andengine.c.c_2) this.playstoreSprite);
			this.logoSprite.g(200);
			this.playstoreSprite.g(200);
			this.logoSprite.c(false);
			this.playstoreSprite.c(false);
			// The camera button sits 1.3 speed-bar widths from the left and the gear button at the
			// bottom-right corner, both lifted by a tenth of their b().
			final float x21 = 1.3f * ((Adventures4x4Activity)this.activity).assetGroupMain.a("speed_bar.png").b();
			final float y26 = this.bottomRight.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_camera.png").c() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_camera.png").b() * 0.1f;
			final org.andengine.opengl.c.c.b region30 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_camera.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager26 = this.activity.s();
			this.cameraButton = new CameraPanTouchHandler(this, x21, y26, region30, vertexBufferObjectManager26);
			this.hud.b((org.andengine.c.c_2) this.cameraButton);
			final float x22 = this.bottomRight.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_gearratio.png").b() * 1.1f;
			final float y27 = this.bottomRight.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_gearratio.png").c() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_gearratio.png").b() * 0.1f;
			final org.andengine.opengl.c.c.b region31 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_gearratio.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager27 = this.activity.s();
			this.gearButton = new ToggleFlagTouchHandler(this, x22, y27, region31, vertexBufferObjectManager27);
			this.hud.b((org.andengine.c.c_2) this.gearButton);
			// The lever's start position is a fraction of gearButton's g and h; applyGearRatio
			// later passes 0.609 or 0.2 of gearButton's h to the lever's d.
			final float x23 = 0.109f * this.gearButton.g;
			final float y28 = 0.2f * this.gearButton.h;
			final org.andengine.opengl.c.c.b region32 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("gearratio_lever.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager28 = this.activity.s();

			this.gearLever = new PlaceholderSprite(this, x23, y28, region32, vertexBufferObjectManager28);
			this.gearButton.b(this.gearLever);
			// The health panel sits left of the gear button, both placed with 1.1 region widths of
			// spacing.
			final float x24 = this.bottomRight.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_underlay.png").b() * 1.1f - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_gearratio.png").b() * 1.1f;
			final float y29 = this.bottomRight.y - ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_underlay.png").c() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_underlay.png").b() * 0.1f;
			final org.andengine.opengl.c.c.b region33 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_underlay.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager29 = this.activity.s();
			this.healthPanel = new ZoomSprite(this, x24, y29, region33, vertexBufferObjectManager29);
			this.hud.b((org.andengine.c.c_2) this.healthPanel);
			final org.andengine.opengl.c.c.b region34 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_drivetrain.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager30 = this.activity.s();
			this.drivetrainHealth = new org.andengine.c.f.e(0.0f, 0.0f, region34, vertexBufferObjectManager30);
			final org.andengine.opengl.c.c.b region35 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_engine.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager31 = this.activity.s();
			this.engineHealth = new org.andengine.c.f.e(0.0f, 0.0f, region35, vertexBufferObjectManager31);
			final org.andengine.opengl.c.c.b region36 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_winch.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager32 = this.activity.s();
			this.healthWinch = new org.andengine.c.f.e(0.0f, 0.0f, region36, vertexBufferObjectManager32);
			// One axle icon per possible axle (Adventures4x4Activity.axleCount); loadLevel spaces
			// and turns on only as many as the current vehicle has wheels.
			this.axleSprites = new org.andengine.c.f.e[Adventures4x4Activity.axleCount];
			for (int i = 0; i < Adventures4x4Activity.axleCount; ++i) {
				this.axleSprites[i] = new org.andengine.c.f.e(0.0f, 0.05607f * this.healthPanel.h, ((Adventures4x4Activity)this.activity).assetGroupMain.a("health_axle.png"), this.activity.s());
				this.healthPanel.b(this.axleSprites[i]);
			}
			// The engine, drivetrain and winch icons are placed at fixed fractions of the panel's
			// g and h, e.g. engineHealth at 0.7316 across and 0.2336 down.
			this.engineHealth.d(this.healthPanel.g * 0.7316f, this.healthPanel.h * 0.2336f);
			this.drivetrainHealth.d(this.healthPanel.g * 0.1687f, this.healthPanel.h * 0.4019f);
			this.healthWinch.d(this.healthPanel.g * 0.9437f, this.healthPanel.h * 0.4486f);
			this.healthPanel.b(this.drivetrainHealth);
			this.healthPanel.b(this.engineHealth);
			this.healthPanel.b(this.healthWinch);
			final float x25 = this.topRight.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause.png").b() * 1.2f;
			final float y30 = this.topRight.y + ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause.png").b() * 0.2f;
			final org.andengine.opengl.c.c.b region37 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_pause.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager33 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram7 = org.andengine.opengl.b.d.a();
			this.pauseButton = new GameModeTouchListener(this, x25, y30, region37, vertexBufferObjectManager33, shaderProgram7);
			// Rope state starts empty, so the rope buttons stay off until shootRope makes a joint.
			this.ropeJoint = null;
			this.winchRopeLength = 0.0f;
			this.isRopeAttached = false;
			// The three rope buttons stack below the pause button at 1.2, 2.2 and 3.2 times their
			// region's b() below topRight.
			final float x26 = this.topRight.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_disconnect.png").b() * 1.2f;
			final float y31 = this.topRight.y + ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_disconnect.png").b() * 1.2f;
			final org.andengine.opengl.c.c.b region38 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_disconnect.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager34 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram8 = org.andengine.opengl.b.d.a();
			this.ropeButtonLeft = new ToggleTouchArea(this, x26, y31, region38, vertexBufferObjectManager34, shaderProgram8);
			this.hud.b((org.andengine.c.c_2) this.ropeButtonLeft);
			final float x27 = this.topRight.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_out.png").b() * 1.2f;
			final float y32 = this.topRight.y + ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_out.png").b() * 2.2f;
			final org.andengine.opengl.c.c.b region39 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_out.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager35 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram9 = org.andengine.opengl.b.d.a();
			this.ropeButtonCenter = new RopeTouchArea(this, x27, y32, region39, vertexBufferObjectManager35, shaderProgram9);
			this.hud.b((org.andengine.c.c_2) this.ropeButtonCenter);
			final float x28 = this.topRight.x - ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_in.png").b() * 1.2f;
			final float y33 = this.topRight.y + ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_in.png").b() * 3.2f;
			final org.andengine.opengl.c.c.b region40 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("button_winch_in.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager36 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram10 = org.andengine.opengl.b.d.a();
			this.ropeButtonRight = new RopeLengthTouchArea(this, x28, y33, region40, vertexBufferObjectManager36, shaderProgram10);
			this.hud.b((org.andengine.c.c_2) this.ropeButtonRight);
			// 31 rope link slots: shootRope accepts ropes up to 30 segments of 0.3 and builds one
			// more link, and detachRope and a_ index these arrays from 0 to 30.
			this.ropeLinkBodies = new Body[31];
			this.ropeLinkJoints = new RevoluteJoint[31];
			this.linkSprites = new org.andengine.c.f.e[31];
			this.ropeLinkConnectors = new org.andengine.d.a.a.b[31];
			this.ropeLinkDensities = new float[31];
			// throttlePosFix chooses whether the speed bar starts at paddingX or at 0.
			final float x29 = (((Adventures4x4Activity)this.activity).throttlePosFix ? this.paddingX : 0.0f);
			final float y34 = this.topLeft.y - 2.0f;
			final org.andengine.opengl.c.c.b region41 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("speed_bar.png");
			final org.andengine.opengl.d.e vbo7 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram11 = org.andengine.opengl.b.d.a();
			this.speedBar = new DragClampListener(this, x29, y34, region41, vbo7, shaderProgram11);
			this.speedBar.L();
			// The second value passed to f is areaSize.y / (h - 2), which stretches the bar over
			// the usable height.
			this.speedBar.f(1.0f, this.areaSize.y / (this.speedBar.h - 2.0f));
			(this.knobPosition = new Vector2()).x = this.speedBar.g - ((Adventures4x4Activity)this.activity).assetGroupMain.a("speed_bar_knob.png").b() * 0.85f;
			// The knob's rest y is at 0.7458 of the bar's j() below its top, centred by half the
			// knob region's c() times 0.85.
			this.knobPosition.y = this.speedBar.E() + 0.7458f * this.speedBar.j() - ((Adventures4x4Activity)this.activity).assetGroupMain.a("speed_bar_knob.png").c() * 0.85f / 2.0f;
			final float x30 = this.knobPosition.x;
			final float y35 = this.knobPosition.y;
			final org.andengine.opengl.c.c.b region42 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("speed_bar_knob.png");
			final org.andengine.opengl.d.e vbo8 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram12 = org.andengine.opengl.b.d.a();
			this.throttleKnob = new org.andengine.c.f.e(x30, y35, region42, vbo8, shaderProgram12);
			// The rest position is read back after construction so setPhase can return the knob
			// there.
			this.knobRestY = this.throttleKnob.E();
			this.knobRestX = this.throttleKnob.D();
			this.knobHalfHeight = this.throttleKnob.h * 0.85f / 2.0f;
			this.knobStepScale = 10.0f / this.areaSize.y;
			this.idleLowerBound = this.knobRestY;
			// Between idleLowerBound and knobMaxY the knob lies in a dead zone one knob-height tall.
			this.knobMaxY = this.knobRestY + this.knobHalfHeight * 2.0f;
			// The forward and reverse limits are 6.42% and 93.8% of the bar's j() below its top.
			this.knobForwardLimit = this.speedBar.E() + this.speedBar.j() * 0.0642f;
			this.knobReverseLimit = this.speedBar.E() + this.speedBar.j() * 0.938f;
			// Moving up from idleLowerBound to knobForwardLimit gives a negative range and moving down to
			// knobReverseLimit a positive one; both are per unit of travel. For example, 100 units up
			// gives -7.111702 / -100 = 0.0711 per unit.
			this.forwardThrottleScale = -7.111702f / (this.knobForwardLimit - this.idleLowerBound);
			// At knobReverseLimit the target is 2.8; with the high-rev upgrade's 1.6 multiplier
			// updateEngineSound makes that 4.48.
			this.reverseThrottleScale = 2.8f / (this.knobReverseLimit - this.knobMaxY);
			this.hud.b((org.andengine.c.c_2) this.speedBar);
			this.hud.b((org.andengine.c.c_2) this.throttleKnob);
			this.hud.b((org.andengine.c.c_2) this.pauseButton);
			this.a((org.andengine.c.d.c) this);
			// Font built from a 512 x 512 texture at 48 scaled units, shared by all the timer and
			// plaque texts below.
			this.hudFont = org.andengine.opengl.a.b.a(this.activity.u(), this.activity.t(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), ((Adventures4x4Activity)this.activity).scaleFactor * 48.0f);
			this.hudFont.b();
			final Object textDefault = b_2.b;
			final float x31 = this.throttleKnob.D() + this.throttleKnob.g * 2.0f;
			final float y36 = this.paddingY + ((Adventures4x4Activity)this.activity).scaleFactor * 48.0f;
			final org.andengine.opengl.a.a_2 hudFont = this.hudFont;
			// The charset '-:0123456789 ' covers everything formatTime and updateCountdown
			// produce, including the leading minus of an overrun countdown.
			final org.andengine.g.b_2 horizontalAlignment2 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content2 = new org.andengine.c.g.c(horizontalAlignment2);
			final org.andengine.opengl.d.e vertexBufferObjectManager37 = this.activity.s();
			(this.timerText = new b_2(x31, y36, hudFont, "-:0123456789 ", content2, vertexBufferObjectManager37)).a("--:--");
			this.hud.b((org.andengine.c.c_2) this.timerText);
			// Gold, silver and bronze texts hang 1.3 timer heights below timerText at one shared
			// position; updateElapsedTime switches between them as each medal time passes.
			final float y37 = 1.3f * this.timerText.h;
			final org.andengine.opengl.a.a_2 hudFont2 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment3 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content3 = new org.andengine.c.g.c(horizontalAlignment3);
			final org.andengine.opengl.d.e vertexBufferObjectManager38 = this.activity.s();
			(this.goldTimeText = new b_2(0.0f, y37, hudFont2, "-:0123456789 ", content3, vertexBufferObjectManager38)).a("--:--");
			this.timerText.b(this.goldTimeText);
			final float x32 = this.goldTimeText.D();
			final float y38 = this.goldTimeText.E();
			final org.andengine.opengl.a.a_2 hudFont3 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment4 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content4 = new org.andengine.c.g.c(horizontalAlignment4);
			final org.andengine.opengl.d.e vertexBufferObjectManager39 = this.activity.s();
			(this.silverTimeText = new b_2(x32, y38, hudFont3, "-:0123456789 ", content4, vertexBufferObjectManager39)).a("--:--");
			this.timerText.b(this.silverTimeText);
			final float x33 = this.goldTimeText.D();
			final float y39 = this.goldTimeText.E();
			final org.andengine.opengl.a.a_2 hudFont4 = this.hudFont;
			final org.andengine.g.b_2 style5 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content5 = new org.andengine.c.g.c(style5);
			final org.andengine.opengl.d.e vertexBufferObjectManager40 = this.activity.s();
			(this.bronzeTimeText = new b_2(x33, y39, hudFont4, "-:0123456789 ", content5, vertexBufferObjectManager40)).a("--:--");
			this.timerText.b(this.bronzeTimeText);
			final float width5 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("targettime_gold.png").b();
			final org.andengine.opengl.c.c.b region43 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("targettime_gold.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager41 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram13 = org.andengine.opengl.b.d.a();
			// Medal icons sit 1.5 icon widths left of their text; the checkpoint flag uses the
			// same offset.
			this.goldTargetIcon = new org.andengine.c.f.e(0.0f - 1.5f * width5, 0.0f, region43, vertexBufferObjectManager41, shaderProgram13);
			final float goldIconX = this.goldTargetIcon.D();
			final org.andengine.opengl.c.c.b region44 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("targettime_silver.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager42 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram14 = org.andengine.opengl.b.d.a();
			this.silverTargetIcon = new org.andengine.c.f.e(goldIconX, 0.0f, region44, vertexBufferObjectManager42, shaderProgram14);
			final float goldIconX2 = this.goldTargetIcon.D();
			final org.andengine.opengl.c.c.b region45 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("targettime_bronze.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager43 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram15 = org.andengine.opengl.b.d.a();
			this.bronzeTargetIcon = new org.andengine.c.f.e(goldIconX2, 0.0f, region45, vertexBufferObjectManager43, shaderProgram15);
			this.goldTimeText.b(this.goldTargetIcon);
			this.silverTimeText.b(this.silverTargetIcon);
			this.bronzeTimeText.b(this.bronzeTargetIcon);
			// The checkpoint count line is 2.6 timer heights below and starts with c(false); a
			// flag object in loadLevel2 passes true to it.
			final float y40 = 2.6f * this.timerText.h;
			final org.andengine.opengl.a.a_2 hudFont5 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment5 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content6 = new org.andengine.c.g.c(horizontalAlignment5);
			final org.andengine.opengl.d.e vertexBufferObjectManager44 = this.activity.s();
			(this.checkpointText = new b_2(0.0f, y40, hudFont5, "-:0123456789 ", content6, vertexBufferObjectManager44)).a("   ");
			this.timerText.b(this.checkpointText);
			final org.andengine.opengl.c.c.b region46 = ((Adventures4x4Activity)this.activity).assetGroupMain.a("checkpoint_flag.png");
			final org.andengine.opengl.d.e vertexBufferObjectManager45 = this.activity.s();
			final org.andengine.opengl.b.d shaderProgram16 = org.andengine.opengl.b.d.a();
			this.checkpointFlag = new org.andengine.c.f.e(0.0f - 1.5f * width5, 0.0f, region46, vertexBufferObjectManager45, shaderProgram16);
			this.checkpointText.b(this.checkpointFlag);
			this.checkpointText.c(false);
			// The placeholder text sizes the glyph buffers of the plaque texts
			final float x34 = this.sidFinish0.g;
			final float h6 = this.resultPlaqueTop.h;
			final org.andengine.opengl.a.a_2 hudFont6 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment6 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content7 = new org.andengine.c.g.c(horizontalAlignment6);
			final org.andengine.opengl.d.e vertexBufferObjectManager46 = this.activity.s();
			this.titleText = new b_2(x34, h6, hudFont6, "\n\n\n\n                                                                                                                                                                                                        ", content7, vertexBufferObjectManager46);
			this.resultPlaque.b(this.titleText);
			// timeText and resultValueText start at the plaque's horizontal middle; showStartInfo,
			// showResultInfo and finishTrack move timeText beside titleText when they fill it.
			final float x35 = this.resultPlaque.g / 2.0f;
			final float y41 = this.titleText.E();
			final org.andengine.opengl.a.a_2 hudFont7 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment7 = org.andengine.g.b_2.RIGHT;
			final org.andengine.c.g.c content8 = new org.andengine.c.g.c(horizontalAlignment7);
			final org.andengine.opengl.d.e vertexBufferObjectManager47 = this.activity.s();
			this.timeText = new b_2(x35, y41, hudFont7, "\n\n\n\n                                                                                                                                                                                                        ", content8, vertexBufferObjectManager47);
			this.resultPlaque.b(this.timeText);
			final float x36 = this.sidFinish0.g;
			final float h7 = this.titleText.h;
			final org.andengine.opengl.a.a_2 hudFont8 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment8 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content9 = new org.andengine.c.g.c(horizontalAlignment8);
			final org.andengine.opengl.d.e vertexBufferObjectManager48 = this.activity.s();
			this.resultText = new b_2(x36, h7, hudFont8, "\n\n\n\n                                                                                                                                                                                                        ", content9, vertexBufferObjectManager48);
			this.resultPlaque.b(this.resultText);
			final float x37 = this.resultPlaque.g / 2.0f;
			final float y42 = this.resultText.E();
			final org.andengine.opengl.a.a_2 hudFont9 = this.hudFont;
			final org.andengine.g.b_2 horizontalAlignment9 = org.andengine.g.b_2.LEFT;
			final org.andengine.c.g.c content10 = new org.andengine.c.g.c(horizontalAlignment9);
			final org.andengine.opengl.d.e vertexBufferObjectManager49 = this.activity.s();
			this.resultValueText = new b_2(x37, y42, hudFont9, "\n\n\n\n                                                                                                                                                                                                        ", content10, vertexBufferObjectManager49);
			this.resultPlaque.b(this.resultValueText);
			this.hud.Q();
		}

	/**
	 * Relative speed of the two bodies at the first world manifold point, in world units per
	 * second: |vA - vB|, computed by subtracting B's point velocity from A's and taking the
	 * length.
	 */
	public static float contactSpeed(Contact contact) {
		Vector2 worldMap = contact.getWorldManifold().getPoints()[0];
		Vector2 velA = contact.getFixtureA().getBody()
				.getLinearVelocityFromWorldPoint(worldMap);
		velA.sub(contact.getFixtureB().getBody()
				.getLinearVelocityFromWorldPoint(worldMap));
		return velA.len();
	}

	/**
	 * A missing attribute (null) gives the default; a present but malformed value still throws
	 * NumberFormatException.
	 */
	private static float parseFloatOr(String value, float defaultValue) {
		return (value != null) ? Float.parseFloat(value) : defaultValue;
	}

	/**
	 * Integer twin of parseFloatOr: null gives the default, bad text throws.
	 */
	private static int parseIntOr(String value, int defaultValue) {
		return (value != null) ? Integer.parseInt(value) : defaultValue;
	}

	/**
	 * One linear congruential step, (multiplier * seed + increment) % modulus; with seed 10,
	 * multiplier 3, increment 5 and modulus 7 it returns 35 % 7 = 0.
	 */
	private static long nextRandom(long seed, long multiplier, long increment,
			long modulus) {
		return (multiplier * seed + increment) % modulus;
	}

	/**
	 * Rotates point about center by angleDegrees using the standard 2D rotation; (1, 0) about the
	 * origin by 90 gives about (0, 1).
	 */
	private static Vector2 rotateAround(Vector2 point, Vector2 center,
			float angleDegrees) {
		float cx = point.x - center.x;
		float cy = point.y - center.y;

		float radians = (float) Math.toRadians(angleDegrees);

		float rx = FloatMath.cos(radians) * cx - FloatMath.sin(radians) * cy;
		float ry = cx * FloatMath.sin(radians) + cy * FloatMath.cos(radians);

		return new Vector2(center.x + rx, ry + center.y);
	}

	/**
	 * A null existingVehicle builds the player vehicle with the chassis and wheel templates and
	 * stores it in vehicle; a non-null one builds a towed vehicle with the trailer templates and
	 * only returns it. The scale is 0.41667 with lowResScenery or hdMode, else 1.
	 */
	private GameController createVehicle(int vehicleType, boolean flipped,
			GameController existingVehicle) {
		GameController vehicle = null;
		float scale = 1F;
		if (((Adventures4x4Activity) activity).lowResScenery
				|| ((Adventures4x4Activity) activity).hdMode) {
			scale = 0.41667F;
		}
		vehicle = new GameController(
				scale,
				existingVehicle == null ? chassisFixtureDef : trailerChassisFixtureDef,
				existingVehicle == null ? wheelFixtureDef : trailerWheelFixtureDef,
				suspensionFixtureDef, dustFixture, axleFixture, cableFixtureDef,
				trailerChassisFixtureDef, limbSensorFixtureDef);
		vehicle.loadVehicle(
				(Adventures4x4Activity) activity,
				vehicleType,
				physicsWorld,
				this,
				flipped,
				existingVehicle,
				gravityFactor,
				(challengeType != 0 || ((Adventures4x4Activity) activity).trophyMode != 0));
		if (existingVehicle == null) {
			this.vehicle = vehicle;
			// The winch sprite is shown only for vehicles whose winchType is not -1.
			healthWinch.c(this.vehicle.winchType != -1);
		}
		return vehicle;
	}

	/**
	 * Whole seconds as mm:ss with a leading zero below 10: 75 gives "01:15", 605 gives "10:05";
	 * 3600 or more gives "--:--".
	 */
	private static String formatTime(long seconds) {
		String timeStr = "--:--";
		if (seconds < 3600) {
			long mins = seconds / 60;
			long secs = seconds % 60;
			if (mins > 9) {
				if (secs > 9) {
					timeStr = mins + ":" + secs;
				} else {
					timeStr = mins + ":0" + secs;
				}
			} else {
				if (secs > 9) {
					timeStr = "0" + mins + ":" + secs;
				} else {
					timeStr = "0" + mins + ":0" + secs;
				}
			}
		}
		return timeStr;
	}

	/**
	 * Builds edge segments between parts startIdx to endIdx in world units (pixels / 32), all with
	 * one terrain type: parts[startIdx + 1].index, or parts[0].index when closeLoop. isPolygon
	 * adds a 20-unit flat run past the last point. With closeLoop, endIdx first drops by one and
	 * the last point is joined back to part 0; for startIdx 0 and endIdx 3 that gives 0-1, 1-2 and
	 * 2-0.
	 */
	private void createTerrainChain(int startIdx, int endIdx,
			PolygonData polygon, boolean isPolygon, boolean closeLoop) {
		short terrainType;
		if (!closeLoop) {
			terrainType = polygon.parts[startIdx + 1].index;
		} else {
			terrainType = polygon.parts[0].index;
		}
		// An empty range creates nothing, not even the extension or the closing edge.
		if (endIdx - startIdx > 0) {
			if (closeLoop)
				endIdx--;

			for (int i = startIdx; i < endIdx; i++) {
				Vector2 p1 = new Vector2(polygon.parts[i].position.x / 32.0F,
						polygon.parts[i].position.y / 32.0F);
				Vector2 p2 = new Vector2(
						polygon.parts[i + 1].position.x / 32.0F,
						polygon.parts[i + 1].position.y / 32.0F);
				createTerrainSegment(p1, p2, terrainType);
			}

			// Extend the last point 20 units to the right
			if (isPolygon) {
				Vector2 last = new Vector2(polygon.parts[endIdx].position.x / 32.0F,
						polygon.parts[endIdx].position.y / 32.0F);
				Vector2 extension = new Vector2(last.x + 20.0F, last.y);
				createTerrainSegment(last, extension, terrainType);
			}

			if (closeLoop) {
				Vector2 last = new Vector2(polygon.parts[endIdx].position.x / 32.0F,
						polygon.parts[endIdx].position.y / 32.0F);
				Vector2 first = new Vector2(polygon.parts[0].position.x / 32.0F,
						polygon.parts[0].position.y / 32.0F);
				createTerrainSegment(last, first, terrainType);
			}
		}
	}

	/**
	 * Every fixture of the segment gets BodyData(12, 16, "terrain") with isTerrain true, which
	 * isContactDataActive checks so ropes never anchor to terrain.
	 */
	private void createTerrainSegment(Vector2 point1, Vector2 point2, int type) {
		Body segmentBody;
		switch (type) {
		case 0:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyType.StaticBody, hullFixtureB);
			break;
		case 2:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyType.StaticBody, hullFixtureC);
			break;
		case 3:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyType.StaticBody, hullFixtureD);
			break;
		default:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyType.StaticBody, hullFixtureA);
			break;
		}
		for (Fixture f : segmentBody.getFixtureList()) {
			BodyData newData = new BodyData(12, Integer.valueOf(16), "terrain");
			f.setUserData(newData);
			newData.isWinchPole = false;
			newData.isTerrain = true;
		}
	}

	// Posts the positions of all dynamic objects of the level to the server.
	static void sendObjectPositions(LevelScene scene) {
		// Builds the form body levelid=<text>&obj0=id,x,y,angle&obj1=... from dynamic bodies whose
		// first fixture (or second, when the first has none) carries BodyData and whose body
		// carries a PropSlot, then posts it with HttpURLConnection and reports through toasts on
		// the UI thread.
		String serverUrl = ((Adventures4x4Activity) scene.activity).getDownloadUri();
		if (serverUrl != null) {
			// The endpoint is the download URI with ../object_pos.php appended.
			String postUrl = new StringBuilder(String.valueOf(serverUrl)).append("../object_pos.php").toString();
			String params = "levelid=" + scene.text;
			int count = 0;
			for (Body body : (Iterable<Body>) scene.physicsWorld.e()) {
				if (body.getType() == BodyType.DynamicBody) {
					((Fixture) body.getFixtureList().get(0)).getFilterData();
					BodyData fixtureData = (BodyData) ((Fixture) body.getFixtureList().get(0)).getUserData();
					PropSlot bodyData = (PropSlot) body.getUserData();
					if (fixtureData == null && body.getFixtureList().size > 1 && body.getFixtureList().get(1) != null) {
						fixtureData = (BodyData) ((Fixture) body.getFixtureList().get(1)).getUserData();
					}
					if (fixtureData != null && bodyData != null) {
						String x = BigDecimal.valueOf(body.getWorldCenter().x).toPlainString();
						String y = BigDecimal.valueOf(body.getWorldCenter().y).toPlainString();
						// Box2D angles are radians; 57.29577951308232 is 180 / pi, so 1.5708 rad
						// is sent as about 90.
						String angle = BigDecimal.valueOf(body.getAngle() * 57.29577951308232).toPlainString();
						params = new StringBuilder(String.valueOf(params)).append("&obj").append(count).append("=")
								.append(bodyData.objectId).append(",").append(x).append(",").append(y).append(",")
								.append(angle).toString();
						count++;
					}
				}
			}
			// With nothing to send a toast is posted and no connection is opened.
			if (count == 0) {
				scene.activity.runOnUiThread(new NoExportObjectsToast(scene));
				return;
			}
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(postUrl).openConnection();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestMethod("POST");
				OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
				writer.write(params);
				writer.flush();
				writer.close();
				InputStreamReader reader = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(reader);
				StringBuilder response = new StringBuilder();
				// The response lines are read to the end; only the object count goes into the
				// success toast, e.g. "1 object position successfully sent" or "3 object positions
				// successfully sent".
				while (true) {
					String line = bufferedReader.readLine();
					if (line == null) {
						reader.close();
						bufferedReader.close();
						String status = new StringBuilder(String.valueOf(count)).append(" object position")
								.append(count == 1 ? "" : "s").append(" successfully sent").toString();
						scene.activity.runOnUiThread(new ToastMessageTask(scene, status));
						return;
					}
					response.append(new StringBuilder(String.valueOf(line)).append("\r\n").toString());
				}
			} catch (IOException e) {
				// Any IOException, from connecting, writing or reading, ends the export with
				// PositionExportErrorTask.
				scene.activity.runOnUiThread(new PositionExportErrorTask(scene, e));
				return;
			}
		}
	}

	/**
	 * Runs an action on each linked slot of parentData, stopping at the first null in childSlots.
	 * actionFlags is a bit set, applied in this order: 0x20 motor change chosen by actionCode, 1
	 * removal, 2 and 4 the dynamic and static tasks, 8 break, 0x10 BodyResetFilterTask, 0x40 the
	 * level instructions. Physics changes are handed to activity.a as task objects rather than
	 * done in this method.
	 */
	private void applyObjectActions(PropSlot parentData, int actionFlags,
			int actionCode) {
		for (PropSlot childData : parentData.childSlots) {
			if (childData == null) {
				break;
			}
			Body childBody = childData.body;

			// Motor control of the object's joint
			if ((actionFlags & 0x20) == 32) {
				if (childData.revoluteJoint != null) {
					switch (actionCode) {
					case 0:
						childData.revoluteJoint
								.enableMotor(!childData.revoluteJoint
										.isMotorEnabled());
						break;
					case 1:
						// Toggles between stopped and the stored speed motorSpeed * motorDirection, where
						// motorDirection holds the direction sign.
						if (childData.revoluteJoint.getMotorSpeed() == 0.0f) {
							childData.revoluteJoint
									.setMotorSpeed(childData.motorSpeed
											* childData.motorDirection);
						} else {
							childData.revoluteJoint.setMotorSpeed(0.0f);
						}
						break;
					case 2:
						// Direction and current speed flip together so a later code 1 restart uses
						// the new sign; stored speed 2 running forward becomes -2 with
						// motorDirection -1.
						childData.motorDirection *= -1.0f;
						childData.revoluteJoint
								.setMotorSpeed(childData.revoluteJoint
										.getMotorSpeed() * -1.0f);
						break;
					case 3:
						childData.motorDirection = 1.0f;
						childData.revoluteJoint
								.setMotorSpeed(childData.motorSpeed
										* childData.motorDirection);
						break;
					case 4:
						childData.motorDirection = -1.0f;
						childData.revoluteJoint
								.setMotorSpeed(childData.motorSpeed
										* childData.motorDirection);
						break;
					case 5:
						childData.revoluteJoint.setMotorSpeed(0.0f);
						break;
					case 6:
						childData.revoluteJoint.enableMotor(true);
						break;
					case 7:
						childData.revoluteJoint.enableMotor(false);
						break;
					default:
						break;
					}
				} else if (childData.prismaticJoint != null) {
					switch (actionCode) {
					case 0:
						childData.prismaticJoint
								.enableMotor(!childData.prismaticJoint
										.isMotorEnabled());
						break;
					case 1:
						if (childData.prismaticJoint.getMotorSpeed() == 0.0f) {
							childData.prismaticJoint
									.setMotorSpeed(childData.motorSpeed
											* childData.motorDirection);
						} else {
							childData.prismaticJoint.setMotorSpeed(0.0f);
						}
						break;
					case 2:
						childData.motorDirection *= -1.0f;
						childData.prismaticJoint
								.setMotorSpeed(childData.prismaticJoint
										.getMotorSpeed() * -1.0f);
						break;
					case 3:
						childData.motorDirection = 1.0f;
						childData.prismaticJoint
								.setMotorSpeed(childData.motorSpeed
										* childData.motorDirection);
						break;
					case 4:
						childData.motorDirection = -1.0f;
						childData.prismaticJoint
								.setMotorSpeed(childData.motorSpeed
										* childData.motorDirection);
						break;
					case 5:
						childData.prismaticJoint.setMotorSpeed(0.0f);
						break;
					case 6:
						childData.prismaticJoint.enableMotor(true);
						break;
					case 7:
						childData.prismaticJoint.enableMotor(false);
						break;
					default:
						break;
					}
				}
			}

			// Remove object from world
			if ((actionFlags & 1) == 1
					&& !childData.ignoreCollisions) {
				if (!alternateView)
					logDebug("Object destroy");
				childData.ignoreCollisions = true;
				childData.touchArea.c(false);
				// A slot with a revolute or weld joint loses that joint instead of a body; only
				// jointless slots lose their body.
				if (childData.revoluteJoint != null) {
					RevoluteJoint joint = childData.revoluteJoint;
					activity.a(new RevoluteJointRemoveTask(this,
							joint));
				} else if (childData.weldJoint != null) {
					WeldJoint joint = childData.weldJoint;
					activity.a(new WeldJointRemoveTask(this,
							joint));
				} else {
					activity.a(new BodyDestroyTask(this,
							childBody));
				}
			}

			if ((actionFlags & 2) == 2) {
				if (!alternateView)
					logDebug("Object convert to dynamic");
				activity.a(new BodyReactivateDynamicTask(
						this, childBody));
			}

			if ((actionFlags & 4) == 4) {
				if (!alternateView)
					logDebug("Object convert to static");
				activity.a(new BodyReactivateStaticTask(
						this, childBody));
			}

			if ((actionFlags & 8) == 8) {
				// Breaking needs at least one fixture; the first fixture's BodyData has selected
				// cleared before FixtureBreakTask is handed over.
				if (childData.body.getFixtureList().size > 0) {
					if (!alternateView)
						logDebug("Breaking object");

					Fixture fixture = (Fixture) childData.body
							.getFixtureList().get(0);
					BodyData fixtureData = (BodyData) fixture.getUserData();
					fixtureData.selected = false;
					activity.a(new FixtureBreakTask(
							this, fixture, fixtureData));
				} else {
					if (!alternateView)
						logDebug("Break defined on unbreakable object");
				}
			}

			if ((actionFlags & 0x10) == 16) {
				if (!alternateView)
					logDebug("Object convert to dynamic scenery");
				activity.a(new BodyResetFilterTask(
						this, childBody));
			}

			if ((actionFlags & 0x40) == 64) {
				// The instructions attribute reaches showMessage only when it is neither null nor
				// empty.
				if (instructions != null && !instructions.equals("")) {
					showMessage(instructions);
				}
			}
		}
	}

	/**
	 * Passes (0, 1, 0) to a, the same triple loadLevel uses to reset the health icons.
	 */
	static void tintGreen(org.andengine.c.f.e sprite) {
		sprite.a(0.0F, 1.0F, 0.0F);
	}

	/**
	 * Passes (1, tint, tint) to the panel first; callers give 0 after heavy hits and 0.5 or 1
	 * otherwise. Then bar gets the triple of the first band percent falls into: 45 lands in the
	 * up-to-50 band and gets (0.98, 0.77, 0). Above 80 nothing is passed, so the bar keeps its
	 * last triple.
	 */
	private void tintByHealth(org.andengine.c.f.e bar, float percent, float tint)
	{
		healthPanel.a(1.0f, tint, tint);
		
		//Colour the bar by how full it is; above 80 the colour is left unchanged.
		if(percent <= 0.0f){
			bar.a(0.0f, 0.0f, 0.0f);
		}
		else if(percent <= 10.0f){
			bar.a(0.5f, 0.0f, 0.0f);
		}
		else if(percent <= 20.0f){
			bar.a(1.0f, 0.0f, 0.0f);
		}
		else if(percent <= 35.0f){
			bar.a(1.0f, 0.5f, 0.2f);
		}
		else if(percent <= 50.0f){
			bar.a(0.98f, 0.77f, 0.0f);
		}
		else if(percent <= 60.0f){
			bar.a(0.95f, 0.88f, 0.25f);
		}
		else if(percent <= 70.0f){
			bar.a(1.0f, 1.0f, 0.0f);
		}
		else if(percent <= 80.0f){
			bar.a(0.77f, 0.97f, 0.28f);
		}
	}

	/**
	 * Builds a SceneObjectConfig from a textPrompt element. text, activate, deactivate, x, y and
	 * attworld are read without null checks, so each must be present. With attworld "1" the label
	 * and optional arrow are placed in world pixels (values times 32) and given to this scene's b;
	 * otherwise they are scaled by scaleFactor, offset by the padding and given to hud.b. a_ later
	 * compares the chassis x with activateX and deactivateX.
	 */
	private void parseHelpHint(XmlPullParser xpp)
	{
		String text = xpp.getAttributeValue(null, "text");
		String activate = xpp.getAttributeValue(null, "activate");
		String deactivate = xpp.getAttributeValue(null, "deactivate");
		String x = xpp.getAttributeValue(null, "x");
		String y = xpp.getAttributeValue(null, "y");
		String attWorld = xpp.getAttributeValue(null, "attworld");
		String arrX = xpp.getAttributeValue(null, "arrX");
		String arrY= xpp.getAttributeValue(null, "arrY");
		String arrR = xpp.getAttributeValue(null, "arrR");
		
		SceneObjectConfig so = new SceneObjectConfig();
		
		so.activateX = Float.parseFloat(activate);
		so.deactivateX = Float.parseFloat(deactivate);
		so.x = Float.parseFloat(x);
		so.y = Float.parseFloat(y);
		so.attachedToWorld = attWorld.equals("1");
		so.text = text.replace('|','\n');
		
		if(arrX != null){
			so.hasArrow = true;
			so.arrowX = Float.parseFloat(arrX);
			so.arrowY = Float.parseFloat(arrY);
			
			if(arrR != null)
				so.arrowRotation = Float.parseFloat(arrR);
			
			// World arrows are centred on their point by subtracting half of help_arrow's b() and
			// c() after the times-32 step.
			if(so.attachedToWorld){
				so.arrowX *= 32;
				so.arrowX -= ( (Adventures4x4Activity)activity ).assetGroupMain.a("help_arrow.png").b()/2;
				so.arrowY *= 32;
				so.arrowY -= ( (Adventures4x4Activity)activity ).assetGroupMain.a("help_arrow.png").c()/2;
			}
			else{
				so.arrowX *= (( Adventures4x4Activity )activity).scaleFactor; //Screen scaling factor.
				so.arrowY *= (( Adventures4x4Activity )activity).scaleFactor;
				so.arrowX += paddingX;
				so.arrowY += paddingY;
			}
			
			so.arrowSprite = new org.andengine.c.f.e(so.arrowX, so.arrowY, ((Adventures4x4Activity)activity).assetGroupMain.a("help_arrow.png"), activity.s());
			so.arrowSprite.e(so.arrowRotation);
			so.arrowSprite.c(false);
			so.arrowSprite.g(0);

			if(so.attachedToWorld){
				// World arrows get 0.27 / scaleFactor and world labels 0.2 / scaleFactor through
				// g, hud labels 0.9.
				so.arrowSprite.g(( 0.27f ) / ( ( Adventures4x4Activity )activity ).scaleFactor);
				b((org.andengine.c.c_2) so.arrowSprite);
			}
			else
				hud.b((org.andengine.c.c_2) so.arrowSprite);
		}

		if( !so.attachedToWorld ){
			so.x *= (( Adventures4x4Activity )activity ).scaleFactor; 
			so.y *= (( Adventures4x4Activity )activity ).scaleFactor; 
			so.x += paddingX;
			so.y += paddingY;
		}
		
		so.label = new b_2(so.x, so.y, ( ( Adventures4x4Activity )activity ).titleFont, so.text, new org.andengine.c.g.c(org.andengine.g.b_2.CENTER), activity.s());

		so.label.c(false);
		so.label.g(500);
		
		if(so.attachedToWorld){
			so.label.g((0.2f)/(( Adventures4x4Activity )activity ).scaleFactor);
			// A world label is centred on (x * 32, y * 32) using half its g and h.
			so.label.d(so.x * 32 - so.label.g/2, so.y * 32 - so.label.h/2);	
			b((org.andengine.c.c_2) so.label);
		}
		else{
			so.label.g(0.9f);
			hud.b((org.andengine.c.c_2) so.label);
		}

		hintPrompts.add(so);
	}

	/**
	 * Turns each terrain polygon into physics edges and a drawn polygon. The ground (index 0) also
	 * gets the start boundary, an optional cargo sensor, the level-end sensor, a fall boundary,
	 * the finish stand, one post style chosen by cargoID and a ten-link finish tape. fuelCount is
	 * true for cargo game types and moves the finish 128 pixels further. coordinates and
	 * coordinates2 hold pixel x and y for the drawn polygon.
	 */
	private void buildTrack(boolean fuelCount, int cargoID)
	{
		int index=0, index2;
	    float tMax=0.0f;
	    
		for (PolygonData pd : (ArrayList<PolygonData>) terrainPolygons) {
			// The first polygon is the ground.
			boolean ground = (index == 0);
			
			float[] coordinates = new float[(ground) ? pd.parts.length +2 : pd.parts.length];
			float[] coordinates2 = new float[(ground) ? pd.parts.length +2 : pd.parts.length];
			short shape = pd.parts[0].index;
			int realIndex=0;
			tMax=0.0f;
			int start=0;
			
			// All parts but the last are copied; for pd.flipped polygons a chain is also closed
			// whenever the next part's index differs from the current one, so each run of one
			// index gets its own hull template.
			for (index2 = 1; index2 < pd.parts.length; index2++) {
				
				if(pd.flipped){
					
					if(pd.parts[realIndex+1].index != shape){
						createTerrainChain(start,realIndex,pd,false,false);
						start=realIndex;
					}
					
					shape = pd.parts[realIndex+1].index;
				}
				
				coordinates[realIndex] = pd.parts[index2 - 1].position.x;
				coordinates2[realIndex] = pd.parts[index2 - 1].position.y;
			    // tMax keeps the largest y of the polygon, used below to close the ground polygon
			    // 250 pixels beyond it.
			    tMax = ( coordinates2[realIndex] > tMax ) ? coordinates2[realIndex] : tMax;
			    realIndex++;
			}

			if((pd.flipped) && !ground) {
				
				if(pd.parts[0].index != shape){
					createTerrainChain(start,realIndex,pd,false,false);
					start=realIndex;
				}
				
				shape = pd.parts[0].index;
			}
			
			// The last part is appended after the loop, so realIndex ends equal to parts.length.
			coordinates[realIndex] = pd.parts[index2 - 1].position.x;
			coordinates2[realIndex] = pd.parts[index2 - 1].position.y;
			realIndex++;
			
			//Create a terrain chain body.
			if(!ground){
				if(pd.flipped)
					createTerrainChain(start,realIndex,pd,false,true);
			}
			else{
				// The ground chain uses isPolygon true and runs to realIndex - 1, the point 1600
				// past the end. The two corners added next give coordinates its parts.length + 2
				// values; realIndex then ends at parts.length + 1, so realIndex - 3 is the last
				// real track point and realIndex - 2 the point 1600 beyond it.
				createTerrainChain(start,realIndex-1,pd,true,false);
				
				coordinates[realIndex] = pd.parts[index2 - 1].position.x;
				coordinates2[realIndex] = 250.0f + tMax;
				realIndex++;
				
				coordinates[realIndex] = -1600.0f;
				coordinates2[realIndex] = 250.0f + tMax;
			}
			
			// A textured PolygonSprite is used unless terrain textures are disabled or
			// lowMemoryMode is on; then a plain PolygonMesh tinted by baseTexture is drawn
			// instead.
			if( !( ((Adventures4x4Activity) activity).disableTerrainTexture )  && !( ((Adventures4x4Activity) activity).lowMemoryMode ) ){
				
				final PolygonSprite polygon = new PolygonSprite(coordinates, coordinates2, 
						( (Adventures4x4Activity) activity).terrainTextures[pd.baseTexture], activity.s());
				polygon.g(pd.zIndex);
				
				if(pd.alpha != 1.0f) {
					polygon.h(pd.alpha);
				}
				else {
					//Set the default shader program.
					polygon.a(org.andengine.opengl.b.d.a());
				}
				
				b((org.andengine.c.c_2) polygon);
			}
			else{
			    
				final PolygonMesh polygon = new PolygonMesh(coordinates, coordinates2, activity.s());
			    polygon.g(pd.zIndex);
			    float[] colourData = {1.0f, 1.0f, 1.0f, };
				
				// baseTexture picks one of six triples: 0 and 20-23 the first, 1 and 9-11 the
				// second, 2 and 16-19 the third, 3 and 6-8 the fourth, 4 and 13-15 the fifth, 5
				// and 12 the sixth; any other index keeps (1, 1, 1).
				switch(pd.baseTexture){
					case 0: 	//Sand yellow.
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 1:		//Grey.
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 2: 	//Pale blue.
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 3: 	//Brown.
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 4: 	//Stone grey.
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 5:		//Near black.
						colourData[0] = 0.1f; colourData[1] = 0.1f; colourData[2] = 0.1f; 
						break;
					case 6:
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 7:
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 8:
						colourData[0] = 0.5f; colourData[1] = 0.4f; colourData[2] = 0.12f; 
						break;
					case 9:
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 10:
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 11:
						colourData[0] = 0.46f; colourData[1] = 0.46f; colourData[2] = 0.46f;
						break;
					case 12:
						colourData[0] = 0.1f; colourData[1] = 0.1f; colourData[2] = 0.1f; 
						break;
					case 13:
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 14:
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 15:
						colourData[0] = 0.6f; colourData[1] = 0.6f; colourData[2] = 0.6f; 
						break;
					case 16:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 17:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 18:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 19:
						colourData[0] = 0.90f; colourData[1] = 0.98f; colourData[2] = 1.00f; 
						break;
					case 20:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 21:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 22:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
					case 23:
						colourData[0] = 0.95f; colourData[1] = 0.85f; colourData[2] = 0.20f; 
						break;
				}
				
			    polygon.a(colourData[0], colourData[1], colourData[2]);
			    
				if(pd.alpha != 1.0f) {
					polygon.h(pd.alpha);
				}
				
				b((org.andengine.c.c_2) polygon);
			}
			
			if(ground) {
			    
				//Create start trigger boundary.
				final org.andengine.c.f.e rectStart = new org.andengine.c.f.e(-576, 0 - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png").c()),
						( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png"), activity.s());
			    // The start, end and fall boundaries all use boulderFixture; only the end and
			    // cargo ones become sensors tagged with BodyData.
			    Body body = org.andengine.d.a.a.d.a(physicsWorld, rectStart, BodyType.StaticBody, boulderFixture);
				
				//Add main finish line.
				float offset = vehicle.lengthMetres * 2.0f * 32.0f;
				
				//Create cargo trigger boundary now if required.
				if(fuelCount){
					offset +=  128.0f;
					final org.andengine.c.f.e newRect = new org.andengine.c.f.e(coordinates[realIndex-3], 
							coordinates2[realIndex-3] - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png").c()),
							 ( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png"), activity.s());
					// The cargo sensor sits at the last track point, tagged BodyData(4, 2,
					// "cargo_sensor"); the level-end sensor below sits offset pixels further,
					// tagged BodyData(3, 8, "levelend_sensor").
					body = org.andengine.d.a.a.d.a(physicsWorld, newRect, BodyType.StaticBody, boulderFixture);
					((Fixture) body.getFixtureList().get(0)).setUserData(new BodyData(4, Integer.valueOf(2),"cargo_sensor"));
					((Fixture) body.getFixtureList().get(0)).setSensor(true);
				}
				
				final org.andengine.c.f.e rect = new org.andengine.c.f.e(coordinates[realIndex-3] + offset, coordinates2[realIndex-3] - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png").c()),
						( ( Adventures4x4Activity )activity ).propsAssets.a("game_end_boundary.png"), activity.s());
				rect.K();
				body = org.andengine.d.a.a.d.a(physicsWorld, rect, BodyType.StaticBody, boulderFixture);  
				((Fixture) body.getFixtureList().get(0)).setUserData(new BodyData(3, Integer.valueOf(8),"levelend_sensor"));
				((Fixture) body.getFixtureList().get(0)).setSensor(true);
				
				//Add fall boundary.
				final org.andengine.c.f.e rect2 = new org.andengine.c.f.e(480 + ( coordinates[realIndex-3] + offset ), 
																			coordinates2[realIndex-2] - (( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png").c()),
																			( ( Adventures4x4Activity )activity ).propsAssets.a("game_boundary.png"), activity.s());  
			    body = org.andengine.d.a.a.d.a(physicsWorld, rect2, BodyType.StaticBody, boulderFixture);
			    
			   
				// The activity's character 0 uses the sid stand, any other value the cindy stand.
				if( ( ( Adventures4x4Activity )activity ).character == 0){
					finishStandSprite = sidStandSprite;
				}
				else{
					finishStandSprite = cindyStandSprite;
				}
				
				finishStandSprite.L();
			    
				//Scale the flag relative to a 32 pixel unit.
				finishStandSprite.g( 1.8f * (32.0f / finishStandSprite.h) );
				finishStandSprite.d(coordinates[realIndex-3] + offset, coordinates2[realIndex-3] - (finishStandSprite.j()));
				finishStandSprite.g(32);
				finishStandSprite.c(false);
				b((org.andengine.c.c_2) finishStandSprite);
				
				//Start of the finish tape, left of the flag.
				float tapePosX = offset + coordinates[realIndex-3] - ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() * 4.0f;
				float tapePosY = coordinates2[realIndex-3] - finishStandSprite.j() * 0.50f;
					
				//Hide any pre-existing sprite objects.
				forestPostRearSprite.c(false); forestPostSprite.c(false);
				cityPostSprite.c(false); cityPostRearSprite.c(false);
				desertPostSprite.c(false); desertPostRearSprite.c(false);
				mountainPostSprite.c(false); mountainPostRearSprite.c(false);
				
				//Position the rear finish post for the cargo type.
				switch(cargoID){
					// cargoID is the mode loadLevel works out from postStyle or the ground
					// texture: 1 forest, 2 desert, 3 mountain and any other value city.
					case 1:
						
						final float posX4 = tapePosX - ( forestPostRearSprite.i() / 2 );
						
						forestPostRearSprite.d(
								posX4 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (forestPostRearSprite.j() * 0.76f));
						
						forestPostRearSprite.c(true); forestPostSprite.c(true);
						b((org.andengine.c.c_2)forestPostRearSprite);
						break;
					case 2:
						
						final float posX3 = tapePosX - ( desertPostRearSprite.i() / 2 );
						
						desertPostRearSprite.d(
								posX3 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (desertPostRearSprite.j() * 0.76f));
						
						desertPostSprite.c(true); desertPostRearSprite.c(true);
						b((org.andengine.c.c_2)desertPostRearSprite);
						break;
					case 3:
						
						final float posX2 = tapePosX - ( mountainPostRearSprite.i() / 2 );
						
						mountainPostRearSprite.d(
								posX2 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (mountainPostRearSprite.j() * 0.76f));
						
						mountainPostSprite.c(true); mountainPostRearSprite.c(true);
						b((org.andengine.c.c_2)mountainPostRearSprite);
						break;
					default:

						final float posX = tapePosX - ( cityPostRearSprite.i() / 2 );
						
						cityPostRearSprite.d(
								posX + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (cityPostRearSprite.j() * 0.76f));
						
						cityPostSprite.c(true);
						cityPostRearSprite.c(true);
						b((org.andengine.c.c_2)cityPostRearSprite);
						break;
				}
		
		    	//Build the finish tape as a chain of jointed segments, anchored at both ends.
				Body pBody = null, tBody = null;
			    
				// Ten tape links, each advanced 0.8 of its i() to the right. Links 0 and 9 also
				// get a static body: link 0's becomes pBody, the anchor the first link's joint
				// attaches to, and link 9 is pinned to its own by an extra joint, so the tape is
				// held at both ends.
				for(int x=0;x<10;x++){
		    		
			    	//Create sprite.
					final org.andengine.c.f.e car = new org.andengine.c.f.e(tapePosX, tapePosY,  
							( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png"), 
							activity.s(), org.andengine.opengl.b.d.a());
			    	
					car.g(0.11f * ( 32.0f / car.h ));
				
					// The first five links get g(-1) and the last five g(50).
					if(x<5)
						car.g(-1);
					else
						car.g(50);
			    	
			    	tapePosX += (car.i() * 0.8f);
			    	
			    	//Create physics body.
			    	Body carBody = org.andengine.d.a.a.d.a(physicsWorld, car, BodyType.DynamicBody, boulderFixture);
			    	physicsWorld.a(new org.andengine.d.a.a.b(car, carBody, true));
			    	
			    	if((x == 0) || (x == 9)){
			    		
			    		tBody = org.andengine.d.a.a.d.a(physicsWorld, car, BodyType.StaticBody, dustFixture);
			    		
			    		if(x != 0){
			    			RevoluteJointDef joint = new RevoluteJointDef();
			    			Vector2 vec = new Vector2(carBody.getWorldCenter().x, carBody.getWorldCenter().y);
			    			vec.x += ( (car.i() / 32.0f / 2) );
			    			vec.x = (float)( vec.x - car.i() * 0.06 / 32.0 );
			    			
			    			joint.initialize(carBody, tBody, vec);
							
			    			joint.maxMotorTorque = 0.1f;
			    			joint.enableMotor = false;
			    			joint.enableLimit = false;
			    			joint.motorSpeed = 0.0f;
			    			joint.collideConnected = false;
			    			
			    			physicsWorld.a(joint);
			    		}
			    		else{
			    			pBody = tBody;
			    		}
			    	}
			    	
					for(Fixture f : carBody.getFixtureList()){
						
						// Tape links get category 0x0100 and mask 0x0108, so under Box2D filtering
						// they can touch only fixtures with bit 8 or 256 in their category whose
						// own mask also allows 256.
						Filter filter = f.getFilterData();
						filter.categoryBits = 0x0100;
						filter.maskBits = 0x0008;
						filter.maskBits |= 0x0100;
						f.setFilterData(filter);
					}
			    	
			    	// Each link is joined to the previous body at its left end, moved inward by 6%
			    	// of i() / 32 so neighbouring links overlap.
			    	RevoluteJointDef joint2 = new RevoluteJointDef();
	    			Vector2 vec2 = new Vector2(carBody.getWorldCenter().x, carBody.getWorldCenter().y);
	    			vec2.x -= ( (car.i() / 32.0f / 2 ) );
	    			vec2.x = (float)( vec2.x + car.i() * 0.06 / 32.0 );
	    			
	    			joint2.initialize(carBody, pBody, vec2);
	    			
	    			joint2.maxMotorTorque = 0.1f;
	    			joint2.enableMotor = false;
	    			joint2.enableLimit = false;
	    			joint2.motorSpeed = 0.0f;
	    			joint2.collideConnected = false;
			    	
			    	RevoluteJoint joint = (RevoluteJoint)physicsWorld.a(joint2);
			    	
			    	// The joint of link 5, the tape's middle, is kept in finishTapeJoint; links 1
			    	// and 8 are kept as finishTapeFirst and finishTapeLast.
			    	if(x == 5)
			    		finishTapeJoint = joint;
			    	
			    	if(x == 1)
			    		finishTapeFirst = carBody;
			    	else if(x == 8)
			    		finishTapeLast = carBody;
		    	
			    	//Add sprite to the scene.
					b((org.andengine.c.c_2)car);
					
					//Set current body as previous.
					pBody = carBody;
				}
				
				//Position the front finish post at the end of the tape.
				switch(cargoID){
					// The front post goes at the tape's end, tapePosX having advanced past all ten
					// links.
					case 1:

						final float posX2 = tapePosX - ( forestPostSprite.i() / 2 );
						
						forestPostSprite.d(
								posX2 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 2 ), 
								coordinates2[realIndex-3] - (forestPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)forestPostSprite);
						break;
					case 2:
						
						final float posX3 = tapePosX - ( desertPostSprite.i() / 2 );
						
						desertPostSprite.d(
								posX3 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (desertPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)desertPostSprite);
						break;
					case 3:
						
						final float posX4 = tapePosX - ( mountainPostSprite.i() / 2 );
						
						mountainPostSprite.d(
								posX4 + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (mountainPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)mountainPostSprite);
						break;
					default:
						
						final float posX = tapePosX - ( cityPostSprite.i() / 2 );	
						
						cityPostSprite.d(
								posX + ( ( ( Adventures4x4Activity )activity ).propsAssets.a("finish_tape.png").b() / 4 ), 
								coordinates2[realIndex-3] - (cityPostSprite.j() * 0.76f));
						
						b((org.andengine.c.c_2)cityPostSprite);
						break;
				}
				
			}
			
		    index++;
		}	
	}

	// Writes the horizontally mirrored vertices of source into target in reverse order
	private static void mirrorVertices(Vector2[] source, Vector2[] target) {
		// Mirroring flips winding order, so filling target from the back restores the order Box2D
		// needs; target must be at least as long as source.
		int idx = target.length;
		for (Vector2 v : source) {
			Vector2 vn = new Vector2(0 - v.x, v.y);
			target[--idx] = vn;
		}
	}

	/**
	 * Reads gfx/game/props/breakables.xml: each breakitem starts a PartSet stored in breakItems
	 * under its source, and each breakpiece adds a PartEntry with its x, y and s values to the
	 * most recent breakitem, so pieces must follow their item.
	 */
	private void loadBreakables() {
		breakItems = new HashMap();
		PartSet pack = null;
		AssetManager am = activity.getAssets();
		try{
			InputStream is = am.open("gfx/game/props/breakables.xml");
			XmlPullParserFactory f = XmlPullParserFactory.newInstance();
			XmlPullParser p = f.newPullParser();
			p.setInput(is, "UTF-8");
			if(p != null){
				while(p.getEventType() != XmlPullParser.END_DOCUMENT){
					if(p.getEventType() == XmlPullParser.START_TAG){
						String tagName = p.getName();
						if(tagName.equals("breakitem")){
							pack = new PartSet(p.getAttributeValue(null, "source"));
							breakItems.put(p.getAttributeValue(null, "source"), pack);
						} else if(tagName.equals("breakpiece")){
							int gix = Integer.parseInt(p.getAttributeValue(null, "x"));
							int giy = Integer.parseInt(p.getAttributeValue(null, "y"));
							int giw = Integer.parseInt(p.getAttributeValue(null, "s"));
							// The fourth argument is entries.size() + 1, numbering pieces from 1
							// in file order.
							pack.entries.add(new PartEntry(pack, gix, giy, pack.entries.size() + 1, pack.name, giw));
						}
					}
					p.next();
				}
			}
		} catch(IOException e) {
			e.printStackTrace();
		} catch(XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the per-run counters as statistics 11, 10, 12 and 15 and zeroes them, so a second
	 * call writes nothing new. Flags are written only when flagCount exceeds flagsRemaining.
	 */
	private void saveStats() {
		GameDatabaseHelper dbHelper = new GameDatabaseHelper(activity.getBaseContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(pendingTokens != 0){
			((Adventures4x4Activity)activity).saveStatistic(11, pendingTokens, db);
			pendingTokens = 0;
		}
		if(maxRetries != 0){
			((Adventures4x4Activity)activity).saveStatistic(10, maxRetries, db);
			maxRetries = 0;
		}
		if(axlesBroken != 0){
			((Adventures4x4Activity)activity).saveStatistic(12, axlesBroken, db);
			axlesBroken = 0;
		}
		if(flagCount > flagsRemaining){
			((Adventures4x4Activity)activity).saveStatistic(15, flagCount, db);
			flagsRemaining = 0;
			flagCount = 0;
		}
		db.close();
	}

	/**
	 * Reads the Levelx4x4 root attributes that shape a run (version, game type, post style,
	 * design, towing, cargo and background) after setting defaults, so missing attributes keep
	 * them. It returns as soon as the root has been handled, and the depth counter stops it after
	 * two start tags.
	 */
	private void loadTrack() {
		alternateView = true;
		cheatsUsed = false;
		// challengeType is set here for non-procedural levels; loadLevel2 reads it when choosing
		// the trophy time limit.
		challengeType = ((Adventures4x4Activity)activity).trophyMode;
		// Set defaults
		levelVersion = 0;
		gameType = 0;
		towedVehicleId = 0;
		cargoType = 0;
		cargoLayout = 0;
		cargoRows = 3;
		cargoColumns = 3;
		cargoUnit = 0.5f;
		cargoOffset = 0.0f;
		cargoDensity = 1.0f;
		background = "desert";
		String values;
	try{
		AssetManager am = activity.getAssets();
		InputStream is = null;
		// levelFromFile switches between a bundled asset and a file path; any path under
		// /levels/custom/ counts as cheatsUsed.
		if(!levelFromFile){
			is = am.open(text);
		} else{
			File levelFile = new File(text);
			is = new BufferedInputStream(new FileInputStream(levelFile));
			if(text.contains("/levels/custom/")){
				cheatsUsed = true;
			}
		}
		// Parse the level XML
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		XmlPullParser p = f.newPullParser();
		p.setInput(is, "UTF-8");
		if(p != null){
			// Only the first two start tags are examined
			int depth = 2;
			while((p.getEventType() != XmlPullParser.END_DOCUMENT) && depth > 0){
				if(p.getEventType() == XmlPullParser.START_TAG){
					depth--;
					String tagName = p.getName();
					if(tagName.equals("Levelx4x4")){
						if((values = p.getAttributeValue(null, "version")) != null){
							levelVersion = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "game_type")) != null){
							gameType = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "poststyle")) != null){
							postStyle = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "design")) != null){
							if(values.equals("1")){
								alternateView = false;
							}
						}
						if((values = p.getAttributeValue(null, "towing")) != null){
							towedVehicleId = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargo")) != null){
							cargoType = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargol")) != null){
							cargoLayout = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargor")) != null){
							cargoRows = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargoc")) != null){
							cargoColumns = Integer.parseInt(values);
						}
						if((values = p.getAttributeValue(null, "cargow")) != null){
							cargoUnit = Float.parseFloat(values);
						}
						if((values = p.getAttributeValue(null, "cargoo")) != null){
							cargoOffset = Float.parseFloat(values);
						}
						if((values = p.getAttributeValue(null, "cargod")) != null){
							cargoDensity = Float.parseFloat(values);
						}
						if((values = p.getAttributeValue(null, "bkg")) != null){
							// bkg 1 is forest, 2 mountain, 3 city and any other value desert.
							switch(Integer.parseInt(values)){
								case 1:
									background = "forest";
									break;
								case 2:
									background = "mountain";
									break;
								case 3:
									background = "city";
									break;
								default:
									background = "desert";
									break;
							}
						}
						return;
					}
				}
				p.next();
			}
		}
	} catch(IOException e) {
		e.printStackTrace();
	} catch(XmlPullParserException e) {
		e.printStackTrace();
	}
	}

	/**
	 * For procedural tracks: the character read in base 36 and masked with 7 gives 0 to 7; 7
	 * becomes 3 and 5 and 6 wrap to 0 and 1. 'k' (20) gives 20 & 7 = 4, which is city.
	 * generateTrack derives its surface type the same way, so background and surface agree.
	 */
	private void chooseBackground() {
		Adventures4x4Activity mainActivity = (Adventures4x4Activity)activity;
		SceneManager manager = mainActivity.gameManager;
		// Background is derived from the eighth character of the level code
		String levelCode = manager.levelSelectScene.seedCode;
		String dChar = levelCode.substring(7, 8);
		int desiredIndex = Integer.parseInt(dChar, 36) & 7;
		if(desiredIndex == 7){
			desiredIndex = 3;
		}
		while(desiredIndex > 4){
			desiredIndex -= 5;
		}
		switch(desiredIndex){
			case 1:
			case 2:
				background = "mountain";
				break;
			case 3:
				background = "forest";
				break;
			case 4:
				background = "city";
				break;
			default:
				background = "desert";
				break;
		}
	}

	/**
	 * Passes each hint's arrow and label to c on the scene or the hud, by attachedToWorld, nulls
	 * the arrow reference and empties hintPrompts.
	 */
	private void clearPendingBodies() {
		for(Object obj : hintPrompts){
			SceneObjectConfig oSpec = (SceneObjectConfig)obj;
			if(oSpec.arrowSprite != null){
				if(oSpec.attachedToWorld){
					c(oSpec.arrowSprite);
				} else {
					hud.c(oSpec.arrowSprite);
				}
			}
			oSpec.arrowSprite = null;
			if(oSpec.label != null){
				if(oSpec.attachedToWorld){
					c(oSpec.label);
				} else {
					hud.c(oSpec.label);
				}
			}
		}
		hintPrompts.clear();
	}

	// Reads the level XML: time thresholds, challenge limits, terrain blocks and objects with their bodies and joints.
	private void loadLevel2() 
	{
		// Earlier hints are cleared first so a reload does not keep the previous level's prompts.
		clearPendingBodies();

		AssetManager assets = this.activity.getAssets();
		
		int coordIndex = 0;
		// backgroundIndex counts terrainBlock elements from 0; the first is the ground, which gets
		// a point at x -1600 now and a closing point 1600 past its last coordinate after parsing.
		int backgroundIndex = -1;
		PolygonData boxWorldPoly = null;
		terrainMaxY=0;
		terrainMinY=0;
		try
		{								
			InputStream in;
			// When levelFromFile is false the level is read from the bundled assets. Otherwise text is
			// treated as a file path.
			if (levelFromFile == false)
			{
				in = assets.open(text);   
			}
			else
			{
				File externalLevelFile = new File(text);
				in = new BufferedInputStream( new FileInputStream(externalLevelFile) );
			}

			XmlPullParser reader;
			reader = XmlPullParserFactory.newInstance().newPullParser();
			reader.setInput(in, "UTF-8");


			if (reader != null)
			{	          
				while (reader.getEventType() != XmlPullParser.END_DOCUMENT)
				{
					if (reader.getEventType()==XmlPullParser.START_TAG)
					{
						String itemType = reader.getName();
						
						if (itemType.equals("Levelx4x4"))
						{
							String gold = reader.getAttributeValue(null,"gold");
							String silver = reader.getAttributeValue(null,"silver");
							String bronze = reader.getAttributeValue(null,"bronze");
							if (gold!=null)
							{	
								goldTime = Long.parseLong(gold);
								// Medal times are whole seconds; formatTime turns them into the
								// hud labels, so 95 shows as "01:35".
								goldTimeText.a(formatTime(goldTime));
							}
							if (silver!=null)
							{
								silverTime = Long.parseLong(silver);	
								silverTimeText.a(formatTime(silverTime));
							}
							if (bronze!=null)
							{
								bronzeTime = Long.parseLong(bronze);
								bronzeTimeText.a(formatTime(bronzeTime));
							}
							instructions = reader.getAttributeValue(null,"instructions");
						}
						
						if (itemType.equals("trophyChallengeBronze"))
						{
							// Only the trophy element matching the current challengeType sets the
							// countdown. The other two are ignored, and timeLimitSeconds keeps its
							// previous value if no time limit is given.
							if (challengeType==1)
							{
								String timeLimit = reader.getAttributeValue(null,"timelimit");
								if (timeLimit != null)
									timeLimitSeconds  = Long.parseLong(timeLimit);
							}
						}
						if (itemType.equals("trophyChallengeSilver"))
						{
							if (challengeType==2)
							{
								String timeLimit = reader.getAttributeValue(null,"timelimit");
								if (timeLimit != null)
									timeLimitSeconds  = Long.parseLong(timeLimit);
							}
						}
						if (itemType.equals("trophyChallengeGold"))
						{
							if (challengeType==3)
							{
								String timeLimit = reader.getAttributeValue(null,"timelimit");
								if (timeLimit != null)
									timeLimitSeconds  = Long.parseLong(timeLimit);
							}
						}
						
						// Text prompts are parsed only outside trophy challenges.
						if (itemType.equals("textPrompt"))
						{
							if (challengeType==0)
								parseHelpHint(reader);
						}
						
						if (itemType.equals("terrainBlock"))
						{
							coordIndex = 0;
							backgroundIndex++;
							// The PolygonData flag is true for the ground and for any block with
							// an s attribute.
							PolygonData boxWorldPoly2 = new PolygonData(backgroundIndex == 0 || reader.getAttributeValue(null, "s") != null);
							terrainPolygons.add(boxWorldPoly2);
							boxWorldPoly=boxWorldPoly2;	
							
							// With coord_count 50 the ground gets 52 slots: index 0 the -1600
							// point, 1 to 50 the coordinates, 51 the closing point.
							boxWorldPoly.parts = new VertexData[(backgroundIndex==0?2:0)+Integer.parseInt(reader.getAttributeValue(null, "coord_count"))];
							if (reader.getAttributeValue(null, "zindex")!=null) {
								boxWorldPoly.zIndex = Integer.parseInt(reader.getAttributeValue(null, "zindex"));
							}
							if (reader.getAttributeValue(null, "alpha")!=null) {
								boxWorldPoly.alpha = Float.parseFloat(reader.getAttributeValue(null, "alpha"));
							}
							if (reader.getAttributeValue(null, "basetx")!=null) {
								boxWorldPoly.baseTexture = Short.parseShort(reader.getAttributeValue(null, "basetx"));
							}
							if (reader.getAttributeValue(null, "basemat")!=null) {
								boxWorldPoly.baseMaterial = Short.parseShort(reader.getAttributeValue(null, "basemat"));
							}
							if (backgroundIndex==0) 
							{	// the first block gets an extra point far to the left
								boxWorldPoly.parts[coordIndex]=new VertexData(-1600,0,boxWorldPoly.baseTexture); ++coordIndex;
							}
						}
						if (itemType.equals("coord"))
						{
							// Coordinates are converted to pixels by 32; a coord element writes
							// into the most recent terrainBlock, so it must follow one.
							float xCoord = Float.parseFloat(reader.getAttributeValue(null, "x"))*32.0f;
							float yCoord = Float.parseFloat(reader.getAttributeValue(null, "y"))*32.0f;
							
							// terrainMaxY keeps the largest y and terrainMinY keeps the smallest.
							if (yCoord > terrainMaxY) 
							{
								terrainMaxY = yCoord;
							}
							if (yCoord < terrainMinY)
							{
								terrainMinY = yCoord;
							}
							
							// A vertex's m attribute overrides the block's basemat for that
							// vertex.
							short material = boxWorldPoly.baseMaterial;	
							String materialType = reader.getAttributeValue(null, "m");
							if (materialType!=null) material = Short.parseShort(materialType);
													
							boxWorldPoly.parts[coordIndex]=new VertexData(xCoord,yCoord,material); ++coordIndex;									
						}
						if (itemType.equals("object"))
						{
							float oX = Float.parseFloat(reader.getAttributeValue(null, "x"))*32.0f;
							float oY = Float.parseFloat(reader.getAttributeValue(null, "y"))*32.0f;
							String zIndex = reader.getAttributeValue(null, "z");
							String zIndex1 = reader.getAttributeValue(null, "z1");						
							
							int zInt=2;
							if (zIndex!=null)
								zInt = Integer.parseInt(zIndex);
							
							String oids = reader.getAttributeValue(null, "oid");
							int oidInt=0;
							if (oids==null)
								oidInt=0;
							else
								oidInt = Integer.parseInt(oids);
							
							String toids = reader.getAttributeValue(null, "toid");
							String soids = reader.getAttributeValue(null, "soid");
							
							String actvids = reader.getAttributeValue(null, "actv");
							String actoids = reader.getAttributeValue(null, "acto");
							
							int actvm = parseIntOr(reader.getAttributeValue(null, "actvm"),0);
							int actom = parseIntOr(reader.getAttributeValue(null, "actom"),0);
							
							int vehicleActionCode = parseIntOr(reader.getAttributeValue(null, "actvbs"),0);
							int objectActionCode = parseIntOr(reader.getAttributeValue(null, "actobs"),0);

							int dispType = Integer.parseInt(reader.getAttributeValue(null, "d"));
							int jointType = parseIntOr(reader.getAttributeValue(null, "bt"),0);
							int jointObjectA = parseIntOr(reader.getAttributeValue(null, "oba"),0);
							int jointObjectB = parseIntOr(reader.getAttributeValue(null, "obb"),0);
							
							// A limit is enabled when blcw or blccw is present; blccw becomes the
							// upper value and blcw the lower, each 0 when absent.
							boolean limit = reader.getAttributeValue(null, "blcw")!=null || reader.getAttributeValue(null, "blccw")!=null;
							float upperLimit = parseFloatOr(reader.getAttributeValue(null, "blccw"),0.0f);
							float lowerLimit = parseFloatOr(reader.getAttributeValue(null, "blcw"),0.0f);
							
							
							boolean motorEnabled = reader.getAttributeValue(null, "bme")!=null && reader.getAttributeValue(null, "bme").equals("1");
							
							float motorTorque = parseFloatOr(reader.getAttributeValue(null, "btq"),0.0f);
							float motorSpeed = parseFloatOr(reader.getAttributeValue(null, "bsp"),0.0f);
							float motorNegSpeed = parseFloatOr(reader.getAttributeValue(null, "bisp"),0.0f);
							
							float fixX = parseFloatOr(reader.getAttributeValue(null, "b2x"),0.0f);
							float fixY = parseFloatOr(reader.getAttributeValue(null, "b2y"),0.0f);
							
							int relposindex = parseIntOr(reader.getAttributeValue(null, "relo"),-1);
							// wt="0" makes sleeping 0, which later marks every fixture's BodyData
							// of the object inactive.
							boolean sleepingType = reader.getAttributeValue(null, "wt")!=null && reader.getAttributeValue(null, "wt").equals("0");
							
							int sleeping=1; 
							if (sleepingType==true)
								sleeping=0;
							
							float objectScale = Float.parseFloat(reader.getAttributeValue(null, "s"));
							float scaleW = Float.parseFloat(reader.getAttributeValue(null, "w"));
							float scaleH = Float.parseFloat(reader.getAttributeValue(null, "h"));
							String oFileName = reader.getAttributeValue(null, "id");
							
							int physicsShape = Integer.parseInt(reader.getAttributeValue(null, "sh"));
							String isBackground = reader.getAttributeValue(null, "b");
							String strength = reader.getAttributeValue(null, "imp");
							
							
							String isFlag = reader.getAttributeValue(null, "f");
							String isCollectable = reader.getAttributeValue(null, "g");
							String labelDefinition = reader.getAttributeValue(null, "help");
							String isMirrored = reader.getAttributeValue(null, "m");
									
							String brightness = reader.getAttributeValue(null, "brt");
								
							String cr = reader.getAttributeValue(null, "cr");
							String cg = reader.getAttributeValue(null, "cg");
							String cb = reader.getAttributeValue(null, "cb");
							
							float mAlpha = parseFloatOr(reader.getAttributeValue(null, "al"),1.0f);
							
							boolean isSensor = false;
							boolean isInvisible = false;
							if (reader.getAttributeValue(null, "sns")!=null)
							{
								isSensor = true;
							}	
							if (reader.getAttributeValue(null, "inv")!=null)
							{
								isInvisible = true;
							}
							
							// massp "1" keeps 1, and "-1" is the not-set marker for frcs and frcm.
							float massPercent = 1.0f;
							String massValue = reader.getAttributeValue(null, "massp");
							if (massValue!=null && !massValue.equals("1"))
									massPercent = Float.parseFloat(massValue);
							
							float frictionValue = -1.0f;
							String customValue = reader.getAttributeValue(null, "frcs");
							if (customValue!=null && !customValue.equals("-1"))
								frictionValue = Float.parseFloat(customValue);
										
							float frictionMulti = -1.0f;
							String multiValue = reader.getAttributeValue(null, "frcm");
							if (multiValue!=null && !multiValue.equals("-1"))
								frictionMulti = Float.parseFloat(multiValue);
							
							// A static image comes from propsAssets.a; when that gives null the
							// animation definition is used and an animated sprite is built
							// instead.
							org.andengine.opengl.c.c.b blf = ((Adventures4x4Activity)this.activity).propsAssets.a(oFileName);
							 
							AnimationDefinition animation = ((Adventures4x4Activity)this.activity).propsAssets.getAnimation(oFileName);
							
							org.andengine.c.f.e gameItem = null;
							org.andengine.c.f.a_2 animatedItem=null;
							
							float rotationMirror = 0f;
							
							boolean isTouchHudMove=false;
							
							if (blf != null)
							{	
								// help makes a LabelTouchListener, g="1" a BodyRemoveTouchListener
								// and sets isTouchHudMove, anything else a plain sprite.
								if (labelDefinition!=null)
								{
									gameItem = new LabelTouchListener(this,oX-(blf.b()/2),oY-(blf.c()/2),blf,this.activity.s(), labelDefinition);
								}
								else if (isCollectable!=null && isCollectable.equals("1"))
								{
									isTouchHudMove=true;
									gameItem = new BodyRemoveTouchListener(this,oX-(blf.b()/2),oY-(blf.c()/2),blf,this.activity.s());
								}
								else
								{	
									isTouchHudMove=false;
									gameItem = new org.andengine.c.f.e(oX-(blf.b()/2),oY-(blf.c()/2),blf,this.activity.s());
								}
								
								// The default shader is applied only to fully opaque items without
								// a tint; otherwise mAlpha is passed to h.
								if (mAlpha ==1.0f &&
									 ((cr == null || cr.equals("1")) && 
									  (cb == null || cb.equals("1")) && 
									  (cg == null || cg.equals("1"))))
								{
									gameItem.a(org.andengine.opengl.b.d.a());
								}
								else
								{
									gameItem.h(mAlpha);
								}
							}
							else
							{
								animatedItem = new org.andengine.c.f.a_2(oX-(animation.region.j()/2),oY-(animation.region.j()/2),animation.region, this.activity.s());
								animatedItem.a(animation.frameDurations, animation.startFrame, animation.endFrame);
							}								
								
							if (isMirrored!=null && isMirrored.equals("1"))
							{
								if (gameItem != null)
								{
									gameItem.a(true);
								}

								if (animatedItem != null)
								{
									animatedItem.a(true);
								}
								// For mirrored images, rotationMirror becomes 180 when blf.h() is
								// true; polygon bodies then use sensorShapes, and mirrored objects
								// without it use hitShapes.
								if (blf != null && blf.h()) {
									rotationMirror = 180.0f; 
								}
							}
								
							float rotation2 = Float.parseFloat(reader.getAttributeValue(null, "r"))+rotationMirror;
							
							if (gameItem!=null)
							{
								gameItem.g(1);									
							}
							if (animatedItem != null)
							{
								animatedItem.g(1);
							}
								
								
							// texelScale makes a region 32 pixels wide: a 64-pixel region gives
							// 0.5, so w = 2 and s = 1 give 0.5 * 2 * 1 = 1.
							float texelScaleW = 1.0f;
							float texelScaleH = 1.0f;
								
							if (blf != null)
							{	
								texelScaleW = 32.0f/blf.b();
								texelScaleH = 32.0f/blf.c();
							}
							else if (animation != null)
							{	
								texelScaleW = 32.0f/animation.region.j();
								texelScaleH = 32.0f/animation.region.k();
							}
							
							if (gameItem!=null)
							{
								gameItem.f(texelScaleW*scaleW*objectScale,texelScaleH*scaleH*objectScale);
								gameItem.e(rotation2);
							}
							else if (animatedItem!=null)
							{
								animatedItem.f(texelScaleW*scaleW*objectScale,texelScaleH*scaleH*objectScale);
								animatedItem.e(rotation2);
							}
							
							// d (dispType): 1 makes a dynamic body, 2 and 3 none (3 defines a
							// joint instead), other values a static body.
							boolean dynamicObject=false;
							if (dispType==1)
							{
								dynamicObject=true;
							}
							
							
							final Body curBody;
							switch(dispType)
							{
								case 2:
									curBody=null;
									break;
								case 3:
									curBody=null;
									break;
								default:
									// sh (physicsShape): 0 uses the d.a helper, 1 the d.b helper,
									// 2 polygons from the prop's shape XML; other values leave no
									// body.
									switch(physicsShape)
									{
									case 0:
										if (gameItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, gameItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else if (animatedItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, animatedItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else
											curBody=null;
										
										// A flag is a sensor tagged BodyData(8, 8, "flag") with a
										// separate dynamic flag sprite body joined to it.
										if (isFlag!=null && isFlag.equals("1"))
										{	
											BodyData flagData = new BodyData(8,Integer.valueOf(8),"flag");
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(flagData);
											nextFixture.setSensor(true);
											flagData.body = curBody;
											
											org.andengine.c.f.e flag = new org.andengine.c.f.e(oX, oY, ((Adventures4x4Activity)this.activity).propsAssets.a("flag1.png"), this.activity.s());
											flag.z();
											flag.g(zInt+1);
											flag.f(gameItem.I(), gameItem.J());
											
											
											// The flag's offset from the pole is turned by
											// gameItem.F(), the same value passed to the flag's e.
											float posX = -flag.i()/2+gameItem.i()/2;
											float posY = -gameItem.j()/2+flag.j()/2;
											
											Vector2 pos2 = new Vector2(posX+oX,posY+oY);	
											Vector2 pos3 = rotateAround(pos2,new Vector2(oX,oY),gameItem.F());
											flag.e(gameItem.F());
											pos3.x = pos3.x-(flag.g/2);
											pos3.y = pos3.y-(flag.h/2);
											flag.d(pos3.x, pos3.y);
											b((org.andengine.c.c_2) flag);	
											
											Body flagBody = org.andengine.d.a.a.d.a(physicsWorld, flag, BodyType.DynamicBody, dustFixture);
											physicsWorld.a(new org.andengine.d.a.a.b(flag, flagBody, true));
											
											// pos5 is the joint point in world units, turned about
											// (oX / 32, oY / 32).
											Vector2 pos4 = new Vector2(curBody.getWorldCenter().x,curBody.getWorldCenter().y-(((gameItem.j()/2)-(flag.j()/2))/32.0f));
											Vector2 pos5 = rotateAround(pos4,new Vector2(oX/32.0f,oY/32.0f),gameItem.F());
											
											// the flag hangs on the pole through a locked revolute joint
											RevoluteJointDef jointDef3 = new RevoluteJointDef();
											jointDef3.initialize(curBody, flagBody,new Vector2(pos5.x,pos5.y));
											jointDef3.upperAngle = 0;
											jointDef3.lowerAngle = 0;
											jointDef3.enableLimit  = true;
											jointDef3.collideConnected = false;
											
											// The motor with torque 0.0001 gives the joint a
											// slight resistance on top of the zero-width angle
											// limit.
											jointDef3.enableMotor  = true;
											jointDef3.maxMotorTorque = 0.0001f;
											
											flagData.steeringJoint = (RevoluteJoint)physicsWorld.a(jointDef3);
											
											// Any flag on the level passes true to
											// checkpointText's c.
											checkpointText.c(true);
										}
										else if (dynamicObject)
										{
											// Dynamic props store z, shape, size and mirroring in
											// their BodyData; static props only selection,
											// activity, sprite, label and breakStrength.
											BodyData dynamicData= new BodyData((Integer)objectSoundBits.get(oFileName),oFileName);		
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(dynamicData);
											
											dynamicData.body = curBody;
											
											dynamicData.active = !isInvisible;	
											
											dynamicData.zIndex=Integer.parseInt(zIndex);
											dynamicData.shapeType=physicsShape;
											
											dynamicData.scale = objectScale;
											dynamicData.width = scaleW;
											dynamicData.height = scaleH;

											dynamicData.mirrored = isMirrored!=null && isMirrored.equals("1");
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												// b="1" sets selected, which isContactDataActive
												// treats as not a rope anchor.
												dynamicData.selected=true;
											}
											
											dynamicData.sprite = gameItem!=null ? gameItem : animatedItem;
												
											dynamicData.label=oFileName;
											
											if (strength!=null)
											{	
												dynamicData.breakStrength= Float.parseFloat(strength);
											}
										}
										else
										{	
											BodyData staticData = new BodyData((Integer)objectSoundBits.get(oFileName),""+oFileName);
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(staticData);
											
											staticData.body = curBody;
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												staticData.selected=true;
											}
											else
											{
												staticData.active = !isInvisible;
											}
												
											staticData.sprite = gameItem!=null ? gameItem : animatedItem;
											staticData.label=oFileName;
											if (strength!=null)
											{	
												staticData.breakStrength= Float.parseFloat(strength);
											}
										}
										break;
									case 2:
										if (gameItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, gameItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else if (animatedItem!=null)
											curBody = org.andengine.d.a.a.d.a(physicsWorld, animatedItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else
											curBody=null;
											
										// the box fixture is only a placeholder until the polygon fixtures are built
										Fixture placeholderFixture = curBody.getFixtureList().get(0);
										placeholderFixture.setSensor(true);
										
								
										// Vertices are scaled by texelScaleW * scaleW *
										// objectScale on both axes, so y uses the width scale too.
										PolygonSet pd = loadPropShapes(oFileName);
		    							PolygonPoints[] pa;
		    							if (isMirrored!=null && isMirrored.equals("1"))
										{	
		    								if (rotationMirror!=0) {
		    			    					pa = pd.sensorShapes;
		    								} else {
		    			    					pa = pd.hitShapes;
		    								} 
										} 
		    							else {
		    								pa = pd.bodyShapes;
		    							}

										for (int pdi=0; pdi<pa.length; pdi++)
		    			    			{
		    			    				PolygonPoints pp = pa[pdi];
		    			    				
		    								PolygonShape polygon = new PolygonShape();													
		    								Vector2[] m_vertices = new Vector2[pp.points.length];
		    								int vi = 0;
		    								
		    								for (Vector2 v:pp.points) {
		    									m_vertices[vi]=new Vector2(v.x*(texelScaleW*scaleW)*objectScale,v.y*(texelScaleW*scaleW)*objectScale);
		    									vi++;
		    								}
		    								polygon.set(m_vertices);	
		    									
		    								FixtureDef fd = new FixtureDef();
		    								fd.shape = polygon;
		    								fd.isSensor = false;
		    								fd.density = 2.0f;
		    								
		    								// 0x1E3B is 7739, the same filter pair boulderFixture
		    								// was built with.
		    								fd.filter.categoryBits = 0x0010;
		    								fd.filter.maskBits = 0x1E3B;
		    									
		    							  	Fixture polygonFixture=curBody.createFixture(fd);
			
		    							  	if (dynamicObject)
				    							{

		    							  		BodyData dynamicData= new BodyData((Integer)objectSoundBits.get(oFileName),oFileName);		
				    										
		    							  		polygonFixture.setUserData(dynamicData);
		    							  		dynamicData.body = curBody;
				    										
		    							  		dynamicData.active = !isInvisible;
				    										
		    							  		dynamicData.zIndex=Integer.parseInt(zIndex);
		    							  		dynamicData.shapeType=physicsShape;
				    										
		    							  		dynamicData.scale = objectScale;
		    							  		dynamicData.width = scaleW;
		    							  		dynamicData.height = scaleH;
		    							  	
		    							  		dynamicData.mirrored = isMirrored!=null && isMirrored.equals("1");
				    										
		    							  		if (isBackground!=null && isBackground.equals("1"))
				    									dynamicData.selected=true;
				    										
		    							  		dynamicData.sprite = gameItem!=null ? gameItem : animatedItem;
													
		    							  		dynamicData.label=oFileName;
				    										
		    							  		if (strength!=null)
				    									dynamicData.breakStrength= Float.parseFloat(strength);
				    							}
		    							  	else
		    							  	{	
		    							  		BodyData staticData = new BodyData((Integer)objectSoundBits.get(oFileName),oFileName);
		    										
		    							  		polygonFixture.setUserData(staticData);
		    							  		staticData.body = curBody;
		    							  		if (isBackground!=null && isBackground.equals("1"))
		    									{
		    										staticData.selected=true;
		    									}
		    									else
		    									{
		    										staticData.active = !isInvisible;
		    									}
		    										
		    									staticData.sprite = gameItem!=null ? gameItem : animatedItem;
		    										
		    									staticData.label=oFileName;
		    									if (strength!=null)
		    										staticData.breakStrength= Float.parseFloat(strength);
		    							  	}
		    							}
		    							
		    							curBody.destroyFixture(curBody.getFixtureList().get(0));
										break;
									case 1:
										if (gameItem!=null)
											curBody = org.andengine.d.a.a.d.b(physicsWorld, gameItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else if (animatedItem!=null)
											curBody = org.andengine.d.a.a.d.b(physicsWorld, animatedItem, dynamicObject ? BodyType.DynamicBody : BodyType.StaticBody, boulderFixture);
										else
											curBody=null;
										if (dynamicObject)
										{
											BodyData dynamicData= new BodyData((Integer)objectSoundBits.get(oFileName),oFileName);		
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(dynamicData);
											
											dynamicData.body = curBody;
											
											dynamicData.active = !isInvisible;	
											
											dynamicData.zIndex=Integer.parseInt(zIndex);
											dynamicData.shapeType=physicsShape;
											
											dynamicData.scale = objectScale;
											dynamicData.width = scaleW;
											dynamicData.height = scaleH;

											dynamicData.mirrored = isMirrored!=null && isMirrored.equals("1");
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												dynamicData.selected=true;
											}
											
											dynamicData.sprite = gameItem!=null ? gameItem : animatedItem;
												
											dynamicData.label=oFileName;
											
											if (strength!=null)
											{	
												dynamicData.breakStrength= Float.parseFloat(strength);
											}
										}
										else
										{	
											BodyData staticData = new BodyData((Integer)objectSoundBits.get(oFileName),oFileName);
											
											Fixture nextFixture = curBody.getFixtureList().get(0);
											nextFixture.setUserData(staticData);
											
											staticData.body = curBody;
											
											if (isBackground!=null && isBackground.equals("1"))
											{
												staticData.selected=true;
											}
											else
											{
												staticData.active = !isInvisible;
											}
												
											staticData.sprite = gameItem!=null ? gameItem : animatedItem;
											staticData.label=oFileName;
											if (strength!=null)
											{	
												staticData.breakStrength= Float.parseFloat(strength);
											}
										}
										
										break;
									default:
										curBody=null;
										break;
									}
									break;
								
							}
							
		
							// objectSlots grows with fresh PropSlots until index oid exists, so
							// ids may appear in any order and unused ids stay as blank slots.
							while (objectSlots.size()<oidInt+1)
							{
								objectSlots.add(new PropSlot(this));
							}
							
							objectSlots.get(oidInt).body = curBody;
							objectSlots.get(oidInt).touchArea = gameItem;
							objectSlots.get(oidInt).objectId=oidInt;
							objectSlots.get(oidInt).posX = oX;
							objectSlots.get(oidInt).posY = oY;
							
							if (toids!=null || soids != null)
							{
								// The linked ids fill childSlots in file order starting at
								// index 0. The array must be large enough for every id listed.
								String [] strFriends = toids.split(",");
								int indexNext = 0;
								for (String strFriend:strFriends)
								{
									int curFriendID = Integer.parseInt(strFriend);
									
									while (objectSlots.size()<curFriendID+1)
									{
										objectSlots.add(new PropSlot(this));
									}
									objectSlots.get(oidInt).childSlots[indexNext]=objectSlots.get(curFriendID);
									indexNext++;
								}
								// actv arms the vehicle trigger and acto the object trigger; actvm
								// and actom "1" make them fire more than once (see
								// applyCollision), and soid names the only slot whose hits fire
								// the object trigger.
								if (actvids!=null)
								{	
									objectSlots.get(oidInt).vehicleTriggerArmed=true;
									objectSlots.get(oidInt).vehicleActionFlags=Integer.parseInt(actvids);
									objectSlots.get(oidInt).vehicleTriggerRepeats = actvm==1; 
								}

								if (actoids!=null)
								{
									objectSlots.get(oidInt).objectTriggerArmed=true;
									objectSlots.get(oidInt).objectActionFlags=Integer.parseInt(actoids);
									objectSlots.get(oidInt).objectTriggerRepeats = actom==1;
									
									objectSlots.get(oidInt).triggerSlot=null;
									if (soids!=null)
									{
										int targetID = Integer.parseInt(soids);
										
										while (objectSlots.size()<targetID+1)
										{
											objectSlots.add(new PropSlot(this));
										}
										objectSlots.get(oidInt).triggerSlot=objectSlots.get(targetID);
									}
								}
								
							}
								
							// The slot becomes the body's user data, which applyCollision and
							// sendObjectPositions read back.
							if (curBody!=null)
							{
								curBody.setUserData(objectSlots.get(oidInt));	
								objectSlots.get(oidInt).vehicleActionCode = vehicleActionCode;
								objectSlots.get(oidInt).objectActionCode = objectActionCode;
								if (sleeping==0)
								{
									for (Fixture curFixtureSleep:curBody.getFixtureList())	
									{
										if (curFixtureSleep.getUserData()!=null) {
											((BodyData)curFixtureSleep.getUserData()).active = false;
										}
									}
								}
								if (isSensor)
								{
									for (Fixture curFixtureSleep:curBody.getFixtureList())
									{			
										curFixtureSleep.setSensor(true);
									}
								}
								// massp multiplies every fixture's density; frcs replaces every
								// friction, and only when frcs is unset does frcm multiply them.
								if (massPercent!=1.0f)
								{
									for (Fixture curFixtureMass:curBody.getFixtureList())
									{			
										curFixtureMass.setDensity(curFixtureMass.getDensity()*massPercent);
									}
									curBody.resetMassData();
								}
								if (frictionValue!=-1.0f)
								{
									for (Fixture curFixtureFriction:curBody.getFixtureList())
									{			
										curFixtureFriction.setFriction(frictionValue);
									}
									curBody.resetMassData();
								}
								else if (frictionMulti!=-1.0f)
								{
									for (Fixture curFixtureFriction:curBody.getFixtureList())
									{			
										curFixtureFriction.setFriction(curFixtureFriction.getFriction()*frictionMulti);
									}
									curBody.resetMassData();
								}
							}
							
							if (gameItem!=null)
							{	
								gameItem.z();
								gameItem.g(zInt);
							}
								
							if (animatedItem != null)
							{
								animatedItem.z();
								animatedItem.g(zInt);
							}

							
							
							String drop=reader.getAttributeValue(null, "drop");
							String destroy=reader.getAttributeValue(null, "destroy");
							
							
							// Invisible objects keep their body but their sprite is never attached
							// to the scene.
							if (!isInvisible)
							{
								if (gameItem!=null)
								{
									// relo -1 attaches the sprite to the scene; otherwise it is
									// made a child of that slot's sprite, with its offset, angle
									// and scale converted into the parent's frame.
									if (relposindex==-1)
									{
										b((org.andengine.c.c_2) gameItem);
									}
									else
									{
										// attach to the parent object, converting position, angle and scale into its frame
										org.andengine.c.f.e par = objectSlots.get(relposindex).touchArea;
										
										float valX1 =  oX-objectSlots.get(relposindex).posX;
										float valY1 =  oY-objectSlots.get(relposindex).posY;
										
										float angleCheckpoint = 0-org.andengine.g.h.a.b(par.F());											
										gameItem.e(gameItem.F()-par.F());
										
										// The offset from the parent is turned by minus the
										// parent's angle, converted by org.andengine.g.h.a.b.
										float myX = FloatMath.cos(angleCheckpoint)*valX1 - FloatMath.sin(angleCheckpoint)*valY1 ;
										float myY = valX1*FloatMath.sin(angleCheckpoint) + valY1*FloatMath.cos(angleCheckpoint);
										
										gameItem.f(gameItem.I()/par.I(), gameItem.J()/par.J());
										gameItem.d(myX/par.I()-gameItem.g/2+par.g/2, myY/par.J()-gameItem.h/2+par.h/2);
	
										par.b(gameItem);
									}
										
									// Brightness other than "0" adds a copy of the item's region
									// as a child, given the brightness through h and GL_SRC_ALPHA,
									// GL_ONE, the usual additive blend factors.
									if (brightness!=null && !brightness.equals("0"))
									{
										org.andengine.c.f.e backGlow = new org.andengine.c.f.e(0, 0, gameItem.k() , this.activity.s());
										
										if (isMirrored!=null && isMirrored.equals("1"))
											backGlow.a(true);
										
										backGlow.h (Float.parseFloat(brightness));
										backGlow.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
										backGlow.l();
											
										gameItem.b(backGlow);
									}
									
									// When any of cr, cg, cb differs from "1" all three are
									// parsed, so each must be present.
									if ((cr!=null && !cr.equals("1"))||
										(cg!=null && !cg.equals("1"))||
										(cb!=null && !cb.equals("1")))
									{
										float cro  = Float.parseFloat(cr);
										float cgo  = Float.parseFloat(cg);
										float cbo  = Float.parseFloat(cb);

										gameItem.a(Float.parseFloat(cr),Float.parseFloat(cg),Float.parseFloat(cb));
									}
								}
									
								if (animatedItem!=null)
								{
									b((org.andengine.c.c_2) animatedItem);
								}
							}
							
							// Bodies exist only for dispType other than 2 and 3, so only those
							// sprites get a connector.
							if (dispType!=2 && dispType!=3)
							{
								if (gameItem != null)
									physicsWorld.a(new org.andengine.d.a.a.b(gameItem, curBody, true));	
								else if (animatedItem != null)
									physicsWorld.a(new org.andengine.d.a.a.b(animatedItem, curBody, true));	
								
							}
							
							// an optional second layer "<name>_1.png" drawn at another z-index
							if (zIndex1!=null && Integer.parseInt(zIndex1)!=zInt) {
							
								// The second layer's file name replaces the last four characters,
								// the ".png", with "_1.png".
								org.andengine.c.f.e bwps = new org.andengine.c.f.e(gameItem.D(),gameItem.E(), ((Adventures4x4Activity)this.activity).propsAssets.a(oFileName.substring(0,oFileName.length()-4)+"_1.png"), this.activity.s());
								bwps.f(gameItem.I(), gameItem.J());
								
								bwps.a(isMirrored!=null && isMirrored.equals("1"));
								if (dispType!=2)
									physicsWorld.a(new org.andengine.d.a.a.b(bwps, curBody, true));
								bwps.g(Integer.parseInt(zIndex1));
									
								b((org.andengine.c.c_2) bwps);
							}
							
							
							// destroy and drop add small child buttons to the item, each given the
							// body and registered with a; the drop button receives the destroy
							// button too.
							PairRemoveTouchListener brm = null;
							if (destroy!=null) 
							{
								brm = new PairRemoveTouchListener(this,((Adventures4x4Activity)this.activity).propsAssets.a("object_destroy.png"),this.activity.s(),gameItem);
								brm.g((1.0f/objectScale)*1.5f);
								brm.d(brm.g*0.2f,gameItem.h/2-brm.h/2);
								brm.e(0-rotation2);
								
								gameItem.b(brm);
				
								brm.eh = curBody; 

								a((org.andengine.c.d.d) brm);
							}
							
							if (drop!=null) 
							{
								BodyActivateTouchListener bap = new BodyActivateTouchListener(this,((Adventures4x4Activity)this.activity).propsAssets.a("object_drop.png"),this.activity.s(),brm);
								bap.g((1.0f/objectScale)*1.5f);
								bap.d((gameItem.g-(bap.g+bap.g*0.2f)),gameItem.h/2-bap.h/2);
								bap.e(0-rotation2);
								
								gameItem.b(bap);
				
								bap.eh = curBody; 
								
								a((org.andengine.c.d.d) bap);
							}
							
							
							// bt 0 makes a revolute joint, 2 a prismatic one, any other value a
							// weld, between the bodies of slots oba and obb; those objects must
							// appear earlier in the file so their slots already hold bodies.
							if (dispType==3)
							{ 
								if (jointType==0) {		// revolute joint
									RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
									Vector2 vec = new Vector2(oX/32.0f,oY/32.0f);
									revoluteJointDef.initialize(objectSlots.get(jointObjectA).body, objectSlots.get(jointObjectB).body, vec);
																
									revoluteJointDef.enableMotor  = motorEnabled;
									revoluteJointDef.maxMotorTorque = motorTorque;
									// The joint starts at -bisp while the stored motorSpeed is
									// -bsp; applyObjectActions uses the stored value when it
									// restarts or redirects the motor.
									revoluteJointDef.motorSpeed = 0-motorNegSpeed; 
									
									revoluteJointDef.enableLimit  = limit;
									// Limits are converted by org.andengine.g.h.a.b; the lower one
									// is minus blcw.
									revoluteJointDef.upperAngle = org.andengine.g.h.a.b(upperLimit);
									revoluteJointDef.lowerAngle = org.andengine.g.h.a.b(0-lowerLimit);    
									
									revoluteJointDef.collideConnected = false;
										
									objectSlots.get(oidInt).revoluteJoint = (RevoluteJoint) physicsWorld.a(revoluteJointDef); 
									objectSlots.get(oidInt).motorSpeed = 0-motorSpeed;
								}
								else if (jointType==2) 
								{
									PrismaticJointDef jd = new PrismaticJointDef();
									Vector2 vec = new Vector2(oX/32.0f,oY/32.0f);
									Vector2 vec2 = new Vector2(fixX,fixY);
									jd. initialize(objectSlots.get(jointObjectA).body, objectSlots.get(jointObjectB).body, vec2, vec);
								
									// The prismatic axis points from (b2x, b2y) to the object's
									// world position, normalised to length 1.
									jd.localAxisA.set(vec.x-vec2.x,vec.y-vec2.y);
									jd.localAxisA.nor();
								
									jd.enableMotor  = motorEnabled;
									jd.maxMotorForce = motorTorque;
									jd.motorSpeed = 0-motorNegSpeed;
									
									jd.enableLimit  = limit;
										
									jd.upperTranslation = upperLimit;
									jd.lowerTranslation =  lowerLimit;
										
									jd.collideConnected = false;
										
									objectSlots.get(oidInt).prismaticJoint = (PrismaticJoint) physicsWorld.a(jd);	
									objectSlots.get(oidInt).motorSpeed = 0-motorSpeed;
								}
								else
								{
									WeldJointDef jd = new WeldJointDef();
									Vector2 vec = new Vector2(oX/32.0f,oY/32.0f);
									jd. initialize(objectSlots.get(jointObjectA).body, objectSlots.get(jointObjectB).body, vec);
								
									jd.collideConnected = false;
										
									objectSlots.get(oidInt).weldJoint = (WeldJoint) physicsWorld.a(jd);	
								}
							}
							
							if ((labelDefinition!=null || isTouchHudMove==true) && gameItem!=null)
							{
								a((org.andengine.c.d.d) gameItem);
							}
							else if ((labelDefinition!=null || isTouchHudMove==true) && animatedItem!=null)
							{
								a((org.andengine.c.d.d) animatedItem);
							}
							
							
							if (isTouchHudMove==true)
							{	
								if (gameItem!=null)
								{
									gameItem.eh = curBody;
								}
								else if (animatedItem!=null)
								{
									animatedItem.eh = curBody;
								}
							}
							
							// Each flag adds one to both counters; saveStats later compares them.
							if (isFlag!=null && isFlag.equals("1"))
							{
								this.flagsRemaining++;
								this.flagCount+=1;
							}
						}
					}
		
					reader.next();
				}
				
				// close the ground with a point far to the right of the last coordinate
				int curLen = terrainPolygons.get(0).parts.length-1;
				// A last real point at x 3200 pixels gives a closing point at 4800 and trailLength
				// 100.
				terrainPolygons.get(0).parts[curLen]=new VertexData(terrainPolygons.get(0).parts[curLen-1].position.x + 1600.0f,terrainPolygons.get(0).parts[curLen-1].position.y,terrainPolygons.get(0).baseMaterial);	
				trailLength = terrainPolygons.get(0).parts[curLen-1].position.x/32.0f;
				terrainHeightSpan = (terrainMaxY-terrainMinY)/32.0f;
				in.close();
			}
		}
		
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the procedural ground polygon from seedCode, each character read in base 36: 0 the
	 * challenge, 1 point count, 2 amplitude, 3 period, 4 shape type, 5 peak cut, 6 dip fill, 7
	 * surface, 8 roughness, 9 to 13 the noise seeds. Only the LCG steps below supply randomness,
	 * so one seed code always gives the same ground.
	 */
	private void generateTrack()
	{
		// The track parameters are decoded from the base-36 digits of the procedural seed.
		long seedHigh = Long.parseLong(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(12, 14), 36);
		long seedLow = Long.parseLong(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(10, 12), 36);
		long seedMix = Long.parseLong(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(9, 10), 36);
		// seedMix splits into a high part and a low nibble: 'z' (35) gives mixHigh 2,
		// heightIncrement 4 and widthIncrement 3. widthSeed adds heightIncrement and heightSeed
		// adds widthIncrement, as written.
		long mixHigh = seedMix / 16L;
		long heightIncrement = 1L + (seedMix & 0xfL);
		long widthIncrement = mixHigh + 1L;
		long widthSeed = 1388L * seedHigh + heightIncrement;
		long heightSeed = 1385L * seedLow + widthIncrement;
		// roughness runs from 0.5 for '0' to 35 / 72 + 0.5, about 0.986, for 'z'.
		float roughness = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(8, 9), 36) / 72.0F + 0.5F;
		int surfaceCode = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(7, 8), 36);
		// surfaceVariant is the code divided by 8 after clearing its low three bits, 0 to 4 for a
		// base-36 digit.
		int surfaceVariant = (surfaceCode & 0xf8) / 8;
		float dipFill = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(6, 7), 36);
		if(dipFill != 0.0F) {
			// 0.027777778 is 1 / 36, so 'i' (18) gives a fill or cut of 0.5.
			dipFill *= 0.027777778F;
		}
		float peakCut = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(5, 6), 36);
		if(peakCut != 0.0F) {
			peakCut *= 0.027777778F;
		}
		int shapeType = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(4, 5), 36);
		int shapePeriod = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(3, 4), 36);
		int shapeAmplitude = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(2, 3), 36);
		// pointCount runs from 50 for '0' to 225 for 'z'.
		int pointCount = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(1, 2), 36) * 5 + 50;
		int challenge = Integer.parseInt(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.seedCode.substring(0, 1), 36);
		// 0 is a plain run; any other digit makes game type 3 and stores the digit minus one in
		// challengeLevel, the same value loadLevel puts in towedVehicleId.
		if(challenge == 0) {
			this.gameType = 0;
		} else {
			challenge--;
			this.challengeLevel = challenge;
			this.gameType = 3;
		}
		int surfaceType = surfaceCode & 7;
		if(surfaceType == 7) {
			surfaceType = 3;
		}
		// Wrap the surface type into the range 0..4.
		for(; surfaceType > 4; surfaceType -= 5) {}
		this.terrainMaxY = 0.0F;
		this.terrainMinY = 0.0F;
		float height = 0.0F;
		PolygonData ground = new PolygonData(true);
		short baseSurface;
		// Surface types 1 and 4 share base material 1; the others use their own number.
		switch(surfaceType) {
			case 1:
			case 4:
				baseSurface = 1;
				break;
			default:
				baseSurface = (short)surfaceType;
				break;
		}
		ground.baseMaterial = baseSurface;
		short surface = (short)surfaceType;
		// A variant picks a texture index per surface: surface 0 with variant 2 gives wrapIndex(2,
		// 3) + 19 = 21.
		if(surfaceVariant != 0) {
			switch(surface) {
				case 0:
					surface = (short)(wrapIndex(surfaceVariant, 3) + 20 - 1);
					break;
				case 1:
					surface = (short)(wrapIndex(surfaceVariant, 2) + 9 - 1);
					break;
				case 2:
					surface = (short)(wrapIndex(surfaceVariant, 3) + 16 - 1);
					break;
				case 3:
					surface = (short)(wrapIndex(surfaceVariant, 2) + 6 - 1);
					break;
				case 4:
					surface = (short)(wrapIndex(surfaceVariant, 2) + 13 - 1);
					break;
				default:
					break;
			}
		}
		ground.baseTexture = surface;
		// The ground polygon is added first, so the tail of this method and other readers can find
		// it at index 0 of terrainPolygons.
		this.terrainPolygons.add(ground);
		// pointCount + 2 parts: 0 at x -1600, 1 at the origin, 2 to pointCount generated here, and
		// the last one filled after the loop.
		ground.parts = new VertexData[pointCount + 2];
		ground.parts[0] = new VertexData(-1600.0F, 0.0F, ground.baseTexture);
		ground.parts[1] = new VertexData(0.0F, 0.0F, ground.baseTexture);
		float x = 0.0F;
		for(int index = 2; index <= pointCount; index++) {
			// shapeType modulo 12 picks the height trend per point; types 10 and 11 add none,
			// leaving only noise.
			switch(shapeType % 12) {
				case 0:
					height += shapePeriod - 18.0F;
					break;
				case 1:
					height = (float)(height + Math.sin((float)index / (shapePeriod + 5)) * (shapeAmplitude + 1));
					break;
				case 2:
					{
						double sin = Math.sin((float)index / (shapePeriod + 5));
						height = sin > Math.sin((index - 1.0F) / (shapePeriod + 5)) ? (float)(height + sin * (shapeAmplitude + 1))
								: (float)(height + sin * (0 - (shapeAmplitude + 1)));
						break;
					}
				case 3:
					height = (float)(height + Math.abs(Math.sin((float)index / (shapePeriod + 5)) * (shapeAmplitude + 1)) * -1.0);
					break;
				case 4:
					if(index % (shapePeriod + 1) == 0) {
						height -= (float)shapeAmplitude;
					}
					break;
				case 5:
					if(index % (shapePeriod + 1) == 0) {
						height += (float)shapeAmplitude;
					}
					break;
				case 6:
					{
						double sin = Math.sin((float)index / (shapePeriod + 5));
						height = sin < Math.sin((index - 1.0F) / (shapePeriod + 5)) ? (float)(height + sin * (shapeAmplitude + 1))
								: (float)(height + sin * (0 - (shapeAmplitude + 1)));
						break;
					}
				case 7:
					if(index % (shapePeriod + 1) == 0) {
						height += (float)shapeAmplitude;
						break;
					}
					if(index % ((shapePeriod + 1) / 2) == 0) {
						height -= (float)shapeAmplitude;
					}
					break;
				case 8:
					height = index % 10 < 5 ? height + (shapePeriod - 18.0F) : height - (shapePeriod - 18.0F);
					break;
				case 9:
					height = (float)(height + Math.abs(Math.sin((float)index / (shapePeriod + 5)) * (shapeAmplitude + 1)));
					break;
				default:
					break;
			}
			// Each point draws two LCG steps modulo 52321: the low byte gives noise from -4 to
			// about 3.97, and ten bits give a weight of 1.1 - log(m) / log(1023), 1.1 for m = 1
			// down to 0.1 for m = 1023, so rare small values make bigger bumps.
			long random = nextRandom(heightSeed, heightIncrement, 38393L, 52321L);
			float noise = ((0xffL & random) - 128.0F) / 32.0F;
			heightSeed = nextRandom(random, 7L, 38393L, 52321L);
			long noiseMagnitude = 0x3ffL & heightSeed;
			if(noiseMagnitude == 0L) {
				noiseMagnitude = 1L;
			}
			height = (float)((1.1 - Math.log(noiseMagnitude) / Math.log(1023.0)) * roughness * noise * 32.0 + height);
			widthSeed = nextRandom(widthSeed, widthIncrement, 38183L, 45403L);
			// step runs from -0.64 to 0.635 and anything below 0.6 gets 1 added, so it lies
			// between 0.36 and 1.6 and x always grows by 11.52 to 51.2 pixels per point.
			float step = ((0xffL & widthSeed) - 128.0F) / 200.0F;
			if(step < 0.6F) {
				step += 1.0F;
			}
			x += step * 32.0F;
			if(height > this.terrainMaxY) {
				this.terrainMaxY = height;
			}
			if(height < this.terrainMinY) {
				this.terrainMinY = height;
			}
			ground.parts[index] = new VertexData(x, height, ground.baseTexture);
			// Raise a dip towards the higher of its neighbours.
			if(dipFill != 0.0F && index > 3 && ground.parts[index].position.y > ground.parts[index - 1].position.y && ground.parts[index - 2].position.y > ground.parts[index - 1].position.y) {
				float limit = ground.parts[index - 2].position.y;
				if(ground.parts[index].position.y > limit) {
					limit = ground.parts[index].position.y;
				}
				ground.parts[index - 1].position.y += (limit - ground.parts[index - 1].position.y) * dipFill;
			}
			// Lower a peak towards the lower of its neighbours.
			if(peakCut != 0.0F && index > 3 && ground.parts[index].position.y < ground.parts[index - 1].position.y && ground.parts[index - 2].position.y < ground.parts[index - 1].position.y) {
				float limit = ground.parts[index - 2].position.y;
				if(ground.parts[index].position.y < limit) {
					limit = ground.parts[index].position.y;
				}
				ground.parts[index - 1].position.y -= (ground.parts[index - 1].position.y - limit) * peakCut;
			}
		}
		// The extremes are measured again because the dip and peak passes moved points after they
		// were first recorded.
		this.terrainMaxY = 0.0F;
		this.terrainMinY = 0.0F;
		for(int index = 2; index <= pointCount; index++) {
			float pointHeight = ground.parts[index].position.y;
			if(pointHeight > this.terrainMaxY) {
				this.terrainMaxY = pointHeight;
			}
			if(pointHeight < this.terrainMinY) {
				this.terrainMinY = pointHeight;
			}
		}
		int last = ((PolygonData)this.terrainPolygons.get(0)).parts.length - 1;
		((PolygonData)this.terrainPolygons.get(0)).parts[last] = new VertexData(1600.0F + ((PolygonData)this.terrainPolygons.get(0)).parts[last - 1].position.x, ((PolygonData)this.terrainPolygons.get(0)).parts[last - 1].position.y,
				((PolygonData)this.terrainPolygons.get(0)).baseMaterial);
		// Both are in world units of 32 px: trailLength is the track length and terrainHeightSpan is the
		// height range between the lowest and highest points.
		this.trailLength = ((PolygonData)this.terrainPolygons.get(0)).parts[last - 1].position.x / 32.0F;
		this.terrainHeightSpan = (this.terrainMaxY - this.terrainMinY) / 32.0F;
	}

	/**
	 * Saves track length and height span as float statistics 0 and 1 and race seconds as 5, plus
	 * per-character copies (character 0: 8, float 5, float 3; others: 9, float 4, float 2). For
	 * cargo types the dead cargo count goes to 14 and to 19 or 20. saveStats then opens its own
	 * database for the counters.
	 */
	private void saveTrackStats()
	{
		int count = 0;
		SQLiteDatabase db = new GameDatabaseHelper(this.activity.getBaseContext()).getWritableDatabase();
		((Adventures4x4Activity)this.activity).saveFloatStatistic(0, this.trailLength, db);
		((Adventures4x4Activity)this.activity).saveFloatStatistic(1, this.terrainHeightSpan, db);
		((Adventures4x4Activity)this.activity).saveStatistic(5, (int)this.raceSeconds, db);
		if(((Adventures4x4Activity)this.activity).character == 0) {
			((Adventures4x4Activity)this.activity).saveStatistic(8, (int)this.raceSeconds, db);
			((Adventures4x4Activity)this.activity).saveFloatStatistic(5, this.terrainHeightSpan, db);
			((Adventures4x4Activity)this.activity).saveFloatStatistic(3, this.trailLength, db);
		} else {
			((Adventures4x4Activity)this.activity).saveStatistic(9, (int)this.raceSeconds, db);
			((Adventures4x4Activity)this.activity).saveFloatStatistic(4, this.terrainHeightSpan, db);
			((Adventures4x4Activity)this.activity).saveFloatStatistic(2, this.trailLength, db);
		}
		if(this.gameType == 1 || this.gameType == 2) {
			for(BodyData state : (ArrayList<BodyData>)this.cargoList) {
				if(state.dead) {
					count++;
				}
			}
			if(count != 0) {
				((Adventures4x4Activity)this.activity).saveStatistic(14, count, db);
				if(((Adventures4x4Activity)this.activity).character == 0) {
					((Adventures4x4Activity)this.activity).saveStatistic(19, count, db);
				} else {
					((Adventures4x4Activity)this.activity).saveStatistic(20, count, db);
				}
			}
		}
		db.close();
		saveStats();
	}

	/**
	 * Results for procedural tracks: the bonus is the track length in whole units (142.7 pays 142)
	 * unless modifiers are on, credited at once. The Key 1 row is written as '0', used luggage is
	 * counted, the plaque gets driving time and distance, and ActionCallbackR runs after 1 s.
	 */
	private void showStartInfo()
	{
		this.bronzeAwarded = false;
		this.silverAwarded = false;
		this.goldAwarded = false;
		this.hasBonus = false;
		this.bonusAwarded = false;
		int distance = (int)this.trailLength;
		int points;
		if(!this.hasModifiers) {
			this.bonusAwarded = true;
			points = distance;
		} else {
			points = 0;
		}
		this.bonusPoints = points;
		SQLiteDatabase db = new GameDatabaseHelper(this.activity.getBaseContext()).getWritableDatabase();
		((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.addCredits(this.bonusPoints);
		((Adventures4x4Activity)this.activity).gameManager.refreshCreditLabels();
		// TrackState rows are keyed by profile, track id (text) and Key; INSERT OR REPLACE
		// replaces a row that conflicts with the table's unique key.
		db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
				+ ((Adventures4x4Activity)this.activity).profileId + ",?,1,'0');", new Object[] { String.valueOf(this.text) });
		int usedItems = 0;
		for(PropLoader item : (ArrayList<PropLoader>)this.luggageItems) {
			if(item.placed) {
				usedItems++;
			}
		}
		if(usedItems != 0) {
			((Adventures4x4Activity)this.activity).saveStatistic(13, usedItems, db);
		}
		db.close();
		String labels = new StringBuilder(String.valueOf("\n")).append("Driving time\n").toString();
		String titleLines = new StringBuilder(String.valueOf(labels)).append("Distance\n").toString();
		String drivingTime = this.formatTime(this.raceSeconds);
		String values = new StringBuilder(String.valueOf("\n")).append(drivingTime).toString();
		String valueLines = new StringBuilder(String.valueOf(values)).append("\n").toString();
		String valueText = new StringBuilder(String.valueOf(valueLines)).append(distance).append("m").toString();
		float offset = ((Adventures4x4Activity)this.activity).scaleFactor * 128.0F;
		this.titleText.a(titleLines);
		this.timeText.d(offset + (this.titleText.D() + this.titleText.g), this.titleText.E());
		this.timeText.a(valueText);
		this.timeText.c(true);
		this.resultStep = 0;
		this.trailRankText.c(false);
		this.resultReady = false;
		this.activity.r().a(new org.andengine.b.b.c.b(1.0F, false, new ActionCallbackR(this)));
	}

	/**
	 * Scores a normal level run. It reads the stored best time (Key 0), attempts (Key 1, plus one)
	 * and medal rating (Key 2), decides which medals the time earns and which pay, credits points,
	 * writes best time, attempts and rating, applies unlocks, uses up placed luggage once a bronze
	 * is earned, and starts the result text sequence.
	 */
	private void showResultInfo()
	{
		long bestTime = 0L;
		int storedRating = 0;
		long attempts = 0L;
		this.bronzeAwarded = false;
		this.silverAwarded = false;
		this.goldAwarded = false;
		this.hasBonus = false;
		this.bonusAwarded = false;
		SQLiteDatabase readableDatabase = new GameDatabaseHelper(this.activity.getBaseContext()).getReadableDatabase();
		Cursor cursor = readableDatabase.rawQuery("SELECT Key,Value FROM TrackState WHERE id_track=? AND profile_id="
				+ ((Adventures4x4Activity)this.activity).profileId, new String[] { String.valueOf(this.text) });
		// With no rows attempts stays 0, so a track's first run writes 0 to Key 1.
		if(cursor.moveToFirst()) {
			storedRating = 0;
			attempts = 0L;
			while(!cursor.isAfterLast()) {
				switch(cursor.getInt(0)) {
					case 0:
						bestTime = cursor.getLong(1);
						break;
					case 1:
						attempts = cursor.getLong(1) + 1L;
						break;
					case 2:
						storedRating = cursor.getInt(1);
						break;
					default:
						break;
				}
				cursor.moveToNext();
			}
		} else {
			bestTime = 0L;
		}
		cursor.close();
		readableDatabase.close();
		String bestTimeText = this.formatTime(bestTime);
		this.bronzeBonus = false;
		this.silverBonus = false;
		this.goldBonus = false;
		int goldBlocked = 0;
		int bronzeBlocked;
		int silverBlocked;
		switch(this.gameType) {
			case 1:
			case 2:
				{
					float delivered = 0.0F;
					for(BodyData state : (ArrayList<BodyData>)this.cargoList) {
						if(state.dead) {
							delivered = 1.0F + delivered;
						}
					}
					// 7 of 9 delivered gives 77: gold is blocked, silver and bronze are allowed.
					this.completionPercent = (int)Math.abs(delivered / this.cargoList.size() * 100.0F);
					if(this.completionPercent < 100) {
						goldBlocked = 1;
					} else {
						goldBlocked = 0;
					}
					if(this.completionPercent < 70) {
						silverBlocked = 1;
					} else {
						silverBlocked = 0;
					}
					if(this.completionPercent < 50) {
						bronzeBlocked = 1;
						break;
					}
					bronzeBlocked = 0;
					break;
				}
			default:
				bronzeBlocked = 0;
				silverBlocked = 0;
				break;
		}
		// Any missed checkpoint blocks all three medals, whatever the time.
		if(this.missedCheckpoints > 0) {
			this.lastBonusCount = this.missedCheckpoints;
			goldBlocked = 1;
			silverBlocked = 1;
			bronzeBlocked = 1;
		}
		int goldPoints;
		// Medals pay only above the stored rating: with storedRating 1 silver and gold can pay but
		// bronze cannot. With bonusFactor 4 a first gold run pays 600 + 400 + 200 = 1200.
		if(this.raceSeconds <= this.goldTime && storedRating < 3 && goldBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			this.goldBonus = true;
			goldPoints = this.bonusFactor * 150;
		} else {
			goldPoints = 0;
		}
		int silverPoints;
		if(this.raceSeconds <= this.silverTime && storedRating < 2 && silverBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			this.silverBonus = true;
			silverPoints = this.bonusFactor * 100;
		} else {
			silverPoints = 0;
		}
		int bronzePoints;
		if(this.raceSeconds <= this.bronzeTime && storedRating <= 0 && bronzeBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			this.bronzeBonus = true;
			bronzePoints = this.bonusFactor * 50;
		} else {
			bronzePoints = 0;
		}
		int finishPoints;
		// A bronze-time run whose medals all paid before gets the flat altBonusFactor * 25
		// instead, 75 by default.
		if(!this.goldBonus && !this.silverBonus && !this.bronzeBonus && this.raceSeconds <= this.bronzeTime && bronzeBlocked == 0 && !this.cheatsUsed && !this.hasModifiers) {
			finishPoints = this.altBonusFactor * 25;
			this.bonusAwarded = true;
		} else {
			finishPoints = 0;
		}
		// The awarded flags ignore cheats and modifiers; they decide what showMedalResult prints
		// and which statistic and rating are written.
		if(this.raceSeconds <= this.goldTime && goldBlocked == 0) {
			this.goldAwarded = true;
		}
		if(this.raceSeconds <= this.silverTime && silverBlocked == 0) {
			this.silverAwarded = true;
		}
		if(this.raceSeconds <= this.bronzeTime && bronzeBlocked == 0) {
			this.bronzeAwarded = true;
		}
		// Vehicles with disableAwards get only the flat bonus, never medal points.
		if(this.vehicle.disableAwards && !this.hasModifiers && !this.cheatsUsed) {
			finishPoints = this.altBonusFactor * 25;
			this.bonusAwarded = true;
			goldPoints = 0;
			silverPoints = 0;
			bronzePoints = 0;
		}
		this.bonusPoints = finishPoints + goldPoints + silverPoints + bronzePoints;
		SQLiteDatabase db = new GameDatabaseHelper(this.activity.getBaseContext()).getWritableDatabase();
		// Exactly one of statistics 0 to 3 records the best medal of the run, for normal play
		// only.
		if(this.challengeType == 0 && !this.hasModifiers && !this.vehicle.disableAwards) {
			if(this.goldAwarded) {
				((Adventures4x4Activity)this.activity).saveStatistic(0, 1, db);
			} else if(this.silverAwarded) {
				((Adventures4x4Activity)this.activity).saveStatistic(1, 1, db);
			} else if(this.bronzeAwarded) {
				((Adventures4x4Activity)this.activity).saveStatistic(2, 1, db);
			} else {
				((Adventures4x4Activity)this.activity).saveStatistic(3, 1, db);
			}
		}
		((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.addCredits(this.bonusPoints);
		((Adventures4x4Activity)this.activity).gameManager.refreshCreditLabels();
		// The best time is written only when none is stored or this run is faster.
		if(!this.hasModifiers && (bestTime == 0L || bestTime > this.raceSeconds)) {
			db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
					+ ((Adventures4x4Activity)this.activity).profileId + ",?,0,?);", new Object[] { String.valueOf(this.text), String.valueOf(this.raceSeconds) });
		}
		db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
				+ ((Adventures4x4Activity)this.activity).profileId + ",?,1,?);", new Object[] { String.valueOf(this.text), String.valueOf(attempts) });
		int rating = 0;
		if(this.goldAwarded) {
			rating = 3;
		} else if(this.silverAwarded) {
			rating = 2;
		} else if(this.bronzeAwarded) {
			rating = 1;
		}
		// The rating only ever rises.
		if(rating > storedRating && !this.hasModifiers && !this.vehicle.disableAwards) {
			db.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
					+ ((Adventures4x4Activity)this.activity).profileId + ",?,2,?);", new Object[] { String.valueOf(this.text), String.valueOf(rating) });
		}
		if(!this.hasModifiers && !this.vehicle.disableAwards && !this.text.equals("procedural")) {
			((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.applyTrackUnlocks(this.text, false, false, false, rating);
		}
		int luggageChanged = 0;
		int usedItems = 0;
		// Luggage is used up only in normal play with priced accessories, a bronze or better and
		// perfMonitor off; otherwise placed items are only counted.
		if(this.challengeType == 0 && !((Adventures4x4Activity)this.activity).zeroPriceAccessories && this.bronzeAwarded && !((Adventures4x4Activity)this.activity).perfMonitor) {
			// Consume the luggage carried on this run.
			for(PropLoader item : (ArrayList<PropLoader>)this.luggageItems) {
				if(item.placed && !item.consumed) {
					item.consumed = true;
					usedItems++;
					// Each placed item lowers its AccCount<propIndex> setting by one; when that
					// reaches 0 the luggage<slot> row is deleted, and negative AccCount values are
					// reset to 0 afterwards.
					db.execSQL("UPDATE ProfileSettingInt SET SettingValue=SettingValue-1 WHERE profile_id="
							+ ((Adventures4x4Activity)this.activity).profileId + " AND SettingLabel=?;", new Object[] { "AccCount" + item.propIndex });
					Cursor countCursor = db.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel=? AND profile_id="
							+ ((Adventures4x4Activity)this.activity).profileId, new String[] { "AccCount" + item.propIndex });
					int emptied = countCursor.moveToFirst() && countCursor.getInt(0) == 0 ? 1 : 0;
					countCursor.close();
					if(emptied != 0) {
						db.execSQL("DELETE FROM ProfileSettingInt WHERE SettingLabel=? AND profile_id="
								+ ((Adventures4x4Activity)this.activity).profileId, new Object[] { "luggage" + item.slot });
					}
					luggageChanged = 1;
				}
			}
			db.execSQL("UPDATE ProfileSettingInt SET SettingValue=0 WHERE profile_id="
					+ ((Adventures4x4Activity)this.activity).profileId + " AND SettingLabel LIKE 'AccCount%' AND SettingValue<0;");
		} else {
			for(PropLoader item : (ArrayList<PropLoader>)this.luggageItems) {
				if(item.placed) {
					usedItems++;
				}
			}
		}
		if(usedItems != 0) {
			((Adventures4x4Activity)this.activity).saveStatistic(13, usedItems, db);
		}
		db.close();
		if(luggageChanged != 0) {
			((Adventures4x4Activity)this.activity).gameManager.shopScene.loadFromDatabase();
		}
		String labels = new StringBuilder(String.valueOf("\n")).append("Driving time\n").toString();
		// "Best time" is printed when a stored time exists and this run did not beat it, "Previous
		// best time" otherwise; the value shown is the stored time, or "--:--" when none exists.
		String titleLines = bestTime != 0L && bestTime <= this.raceSeconds ? new StringBuilder(String.valueOf(labels)).append("Best time\n").toString()
				: new StringBuilder(String.valueOf(labels)).append("Previous best time\n").toString();
		int currentGameType = this.gameType;
		String drivingTime = this.formatTime(this.raceSeconds);
		String values = new StringBuilder(String.valueOf("\n")).append(drivingTime).toString();
		String valueLines = new StringBuilder(String.valueOf(values)).append("\n").toString();
		String valueText = bestTime == 0L ? new StringBuilder(String.valueOf(valueLines)).append("--:--").toString()
				: new StringBuilder(String.valueOf(valueLines)).append(bestTimeText).toString();
		float offset = ((Adventures4x4Activity)this.activity).scaleFactor * 128.0F;
		this.titleText.a(titleLines);
		this.timeText.d(offset + (this.titleText.D() + this.titleText.g), this.titleText.E());
		this.timeText.a(valueText);
		this.timeText.c(true);
		if(((Adventures4x4Activity)this.activity).gameManager.levelSelectScene != null) {
			((Adventures4x4Activity)this.activity).gameManager.levelSelectScene.addCredits(0);
		}
		this.resultStep = 0;
		this.trailRankText.c(true);
		this.resultReady = false;
		this.activity.r().a(new org.andengine.b.b.c.b(1.0F, false, new ActionCallbackRAlt(this)));
	}

	/**
	 * Tow shackle position in pixels: the shackle offset (scaled by pixelScale / 32) is measured
	 * from the chassis centre less half its length and height, turned by the chassis angle, added
	 * to the body position and multiplied by 32. getAnchorPosition gives the same kind of point in
	 * world units but scales by vehicle.scale.
	 */
	private Vector2 getAnchorPoint() {
		float from_x = 0f - this.vehicle.lengthMetres/2f + (float)this.vehicle.towShackle.x*this.vehicle.pixelScale/32f;
		float from_y = 0f - this.vehicle.chassisHeight/2f + (float)this.vehicle.towShackle.y*this.vehicle.pixelScale/32f;
		float ca = this.vehicle.chassisBody.getAngle();
		float rotated_x = from_x*android.util.FloatMath.cos(ca) - from_y*android.util.FloatMath.sin(ca);
		float rotated_y = from_x*android.util.FloatMath.sin(ca) + from_y*android.util.FloatMath.cos(ca);
		
		Vector2 vector0 = new Vector2((this.vehicle.chassisBody.getPosition().x + rotated_x)*32, (this.vehicle.chassisBody.getPosition().y + rotated_y)*32);
		return vector0;
	}

	/**
	 * True when the ray cast stored a fixture whose BodyData is neither selected (b="1" props) nor
	 * terrain; ropes only anchor when this holds.
	 */
	private boolean isContactDataActive() {
		return this.contactData != null && !this.contactData.selected && !this.contactData.isTerrain;
	}

	/**
	 * Makes 31 cable sprites up front, each given g(9), c(false) and attached with b, and clears
	 * the rope joint flags; shootRope later builds bodies on these sprites. loadLevel calls this
	 * on every load.
	 */
	private void createRopeSegments() {
		org.andengine.opengl.c.c.b textureRegion = ((Adventures4x4Activity)this.activity).propsAssets.a("cable.png");
		for (int i=0 ; i < 31 ; i++) {
			this.linkSprites[i] = new org.andengine.c.f.e(0, 0, textureRegion, 
				this.activity.s(), org.andengine.opengl.b.d.a());
			this.linkSprites[i].g(9);
			this.linkSprites[i].c(false);
			b((org.andengine.c.c_2) this.linkSprites[i]);
		}
		this.ropeJoint = null;
		this.isCameraLocked = false;
		this.ropeSnapped = false;
	}

	/**
	 * Returns the relative speed at the first manifold point capped at 3, which handleContact
	 * compares with damage thresholds. Above 1 it also places the next spark emitter at the
	 * contact point in pixels, centred by sparkOffset, and schedules TargetHideCallback.
	 */
	private float sparkOnContact(Contact contact) {
		Vector2 spawnPoint = contact.getWorldManifold().getPoints()[0];
		Vector2 contactNormal = contact.getWorldManifold().getNormal();
		Vector2 velocityA = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(spawnPoint);
		Vector2 velocityB = contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(spawnPoint);
		Vector2 relativeVelocity = velocityA;
		relativeVelocity.sub(velocityB);
		final float relSpeed = relativeVelocity.len();
		Vector2[] contactPoints = contact.getWorldManifold().getPoints();
		if (relSpeed > 1f && contactPoints.length > 0) {
			// take the next spark from the ring of sparkCount entries
			int i = this.sparkCount2;
			int newValue = i + 1;
			this.sparkCount2 = newValue;
			final int index = i;
			// Ring of 5: slots 0 to 4 in turn, then back to 0.
			if (newValue >= sparkCount) {
				this.sparkCount2 = 0;
			}
			// The spark is placed at the first manifold point in pixels, shifted by sparkOffset on
			// both axes.
			this.sparkEntities[index].a(contactPoints[0].x*32f - this.sparkOffset, contactPoints[0].y*32f - this.sparkOffset);
			this.sparkSprites[index].a(true);
			final c_2 tempSpark = this.sparkSprites[index];
			a(new org.andengine.b.b.c.b(new TargetHideCallback(this, tempSpark)));
		}
		return (relSpeed > 3f) ? 3f : relSpeed;
	}

	/**
	 * Halves value with integer division until it is at most limit: wrapIndex(4, 3) gives 2 and
	 * wrapIndex(7, 2) gives 3 then 1; values already in range and 0 come back unchanged.
	 */
	private static int wrapIndex(int value, int limit) {
		int result = value;
		while (result > limit) {
			result /= 2;
		}
		return result;
	}

	/**
	 * Sets phase and returns the throttle to rest: the knob goes to its rest position and
	 * updateEngineSound is given knobRestY, which lies in the idle band, so the target becomes 0
	 * before the engine is reset.
	 */
	private void setPhase(int phaseId) {
		this.phase = phaseId;
		d(true);
		this.throttleKnob.d(this.knobRestX, this.knobRestY);
		updateEngineSound(this.knobRestY);
		this.vehicle.resetEngine();
		applyStateVisibility();
	}

	/**
	 * Writes -x, -y of each source vertex into destinationBuffer in reverse, then reverses the
	 * buffer in place, so destinationBuffer[i] ends as -source[i]. A turn by 180 degrees keeps
	 * winding order, so unlike mirrorVertices no net reversal is needed. The buffer must be
	 * exactly as long as the source.
	 */
	private static void negateVertices(Vector2[] sourcePoints, Vector2[] destinationBuffer) {
	    int bufIdx = destinationBuffer.length;
	    for (Vector2 vertex : sourcePoints) {
	        --bufIdx;
	        destinationBuffer[bufIdx] = new Vector2(0 - vertex.x, 0 - vertex.y);
	    }
		int pairCount = destinationBuffer.length - 1;
		Vector2 temp = new Vector2();
		int front = 0;
		int back = pairCount;
		while (front < pairCount) {
			temp.x = destinationBuffer[front].x;
			temp.y = destinationBuffer[front].y;
			destinationBuffer[front].x = destinationBuffer[back].x;
			destinationBuffer[front].y = destinationBuffer[back].y;
			destinationBuffer[back].x = temp.x;
			destinationBuffer[back].y = temp.y;
			front++;
			pairCount--;
			back = pairCount;
		}
	}

	void logDebug(String message) {
		if (message.length() > 50) {
			message = message.substring(0, 50);
		}
		for (int i=0; i<4; i++) {
			this.debugLogLines[i].a(this.debugLogLines[i+1].n());
		}
		this.debugLogLines[4].a(message);
	}

	/**
	 * Sums numPolygons over every fixture element of a prop's shape XML; loadPropShapes sizes its
	 * arrays with the result, and a missing file gives 0.
	 */
	private int countFixturePolygons(String xmlPath) {
		int count = 0;
		AssetManager sceneAssets = this.activity.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = sceneAssets.open(xmlPath);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			XmlPullParser pullParser = parser;
			if (pullParser != null) {
				while (pullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (pullParser.getEventType() == XmlPullParser.START_TAG && pullParser.getName().equals("fixture")) {
						int numPoly = Integer.parseInt(pullParser.getAttributeValue(null, "numPolygons"));
						count += numPoly;
					}
					pullParser.next();
				}
			}
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}
		catch (XmlPullParserException e2) {
			e2.printStackTrace();
		}
		return count;
	}

	// The two surface flags are OR-ed into one key; each key has its own 400 ms cooldown.
	final void onObjectCollision(int damageSpeed, int surfaceType) {
		// Example: flags 1 and 4 give key 5, which plays woodStoneSound, and another key 5 within
		// 400 ms stays silent.
		final long now = System.currentTimeMillis();
		final int lookup = damageSpeed | surfaceType;
		// lookup can reach 12, so collisionSoundCooldowns needs at least 13 entries. Keys 7 and 11 start
		// the cooldown but play nothing.
		if (this.collisionSoundCooldowns[lookup] < now) {
			this.collisionSoundCooldowns[lookup] = now + 400L;
			switch (lookup) {
			case 1:
				this.woodWoodSound.e();
				break;
			case 2:
				this.metalMetalSound.e();
				break;
			case 3:
				this.woodMetalSound.e();
				break;
			case 4:
				this.stoneStoneSound.e();
				break;
			case 5:
				this.woodStoneSound.e();
				break;
			case 6:
				this.metalStoneSound.e();
				break;
			case 7:
			case 11:
				break;
			case 8:
				this.plasticPlasticSound.e();
				break;
			case 9:
				this.woodPlasticSound.e();
				break;
			case 10:
				this.metalPlasticSound.e();
				break;
			case 12:
				this.stonePlasticSound.e();
				break;
			}
		}
	}

	/**
	 * Damages the wheel whose fixture was hit. Any wheel hit starts a shared 250 ms window in
	 * wheelDamageCooldownUntil, during which all other wheel hits are ignored.
	 */
	public final void handleFixtureContact(Contact contact, Fixture fixture) {
		if (this.isPaused) {
			return;
		}
		Vector2 spawnPoint = contact.getWorldManifold().getPoints()[0];
		Vector2 contactNormal = contact.getWorldManifold().getNormal();
		Vector2 velocityA = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(spawnPoint);
		Vector2 velocityB = contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(spawnPoint);
		Vector2 relativeVelocity = velocityA;
		relativeVelocity.sub(velocityB);
		final float relSpeed = relativeVelocity.len();
		float velA = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(spawnPoint).len();
		float velB = contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(spawnPoint).len();
		// heavyImpact is body A's speed at the contact point, or B's when A's is exactly 0; it is
		// not the relative speed.
		float heavyImpact = (velA != 0f) ? velA : velB;
		
		if (heavyImpact > this.vehicle.axleDamageThreshold && this.wheelDamageCooldownUntil < System.currentTimeMillis()) {
			this.wheelDamageCooldownUntil = System.currentTimeMillis() + 250L;
			// The impact is capped at 5 before scaling, so a single hit removes at most 5 times
			// axleDamageScale of friction.
			heavyImpact = heavyImpact > 5f ? 5f : heavyImpact;
			float frictionDamage = this.vehicle.axleDamageScale*heavyImpact;
			this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].health -= frictionDamage;
			// The tint argument is 0 after a hit of more than 4 damage and 0.5 otherwise.
			this.tintByHealth(this.axleSprites[((BodyData)fixture.getUserData()).slot], this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].health, frictionDamage > 4f ? 0f : 0.5f);
			// A wheel at 0 or below breaks only when this hit did more than 4 damage; a softer
			// final hit leaves it at 0.001. With axleDamageScale 1 and an impact of 5 the 5 damage
			// is enough to break it.
			if (this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].health <= 0f) {
				if (frictionDamage <= 4f) {
					this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].health = 0.001f;
				} else if (!this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].broken && !((Adventures4x4Activity)this.activity).wheelsUnbreakable) {
					this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].broken = true;
					this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].spriteA.g(24);
					if (this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].spriteB != null) {
						this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].spriteB.g(24);
					}
					this.Q();
					this.vehicle.triggerReaction((Adventures4x4Activity)this.activity);
					WheelJoint wheelJoint;
					if ((wheelJoint = ((BodyData)fixture.getUserData()).chassis) != null) {
						// axlesBroken is incremented once for each wheel joint removed here.
						++this.axlesBroken;
						((BodyData)fixture.getUserData()).chassis = null;
						this.activity.a(new WheelJointRemoveTask(this, wheelJoint));
					}
				}
			} else if (this.vehicle.wheels[((BodyData)fixture.getUserData()).slot].health < 10f) {
				this.vehicle.setConcerned();
			}
		}
	}

	/**
	 * Replaces a broken prop with the pieces listed under its label (the prop file name) in
	 * breakItems, then passes the original body to physicsWorld.a and its sprite to c. Each
	 * piece's offset is built in the prop's frame from the piece and prop sizes, the piece
	 * position (times 0.41667 with lowResScenery) and the prop's scale, divided by 32 and turned
	 * by the body angle.
	 */
	final void breakObject(Fixture fixture, BodyData state) {
		Fixture crate = fixture;
		Vector2 centerPos = crate.getBody().getWorldCenter();
		ArrayList pieces = ((PartSet)this.breakItems.get(state.label)).entries;
		Iterator<PartEntry> breakItem = pieces.iterator();
		while (breakItem.hasNext()) {
			PartEntry piece = breakItem.next();
			
			Body pb = crate.getBody();
			float bi_x = centerPos.x;
			float bi_y = centerPos.y;
			org.andengine.c.f.e bi_sprite = state.sprite;

			org.andengine.opengl.c.c.b pieceRegion = ((Adventures4x4Activity)this.activity).propsAssets.a(piece.fileName);
			float scaleFactor = ((Adventures4x4Activity)this.activity).lowResScenery ? 0.41667f : 1f;
			
			float from_x = pieceRegion.b()*bi_sprite.I()/2 - bi_sprite.i()/2;
			from_x += piece.position.x*scaleFactor*bi_sprite.I();
			from_x /= 32f;
			float from_y = pieceRegion.c()*bi_sprite.J()/2 - bi_sprite.j()/2;
			from_y += piece.position.y*scaleFactor*bi_sprite.J();
			from_y /= 32f;
			
			float rotated_x = from_x*android.util.FloatMath.cos(pb.getAngle()) - from_y*android.util.FloatMath.sin(pb.getAngle());
			float rotated_y = from_x*android.util.FloatMath.sin(pb.getAngle()) + from_y*android.util.FloatMath.cos(pb.getAngle());

			org.andengine.c.f.e bi_sprite_loc = bi_sprite;
			Body bi_pb = pb;
			
			org.andengine.opengl.c.c.b bi_region = pieceRegion;
			org.andengine.c.f.e cs = new org.andengine.c.f.e(0 - bi_region.b()/2, 0 - bi_region.c()/2, bi_region, this.activity.s());
			cs.f(bi_sprite.I(), bi_sprite.J());
			this.b((org.andengine.c.c_2) cs);
			final Body body = org.andengine.d.a.a.d.a(this.physicsWorld, cs, BodyDef.BodyType.DynamicBody, LevelScene.boulderFixture);
			// Only piece number 2 gets polygon fixtures from its shape XML, with the box fixture
			// turned into a sensor.
			if (piece.pieceIndex == 2) {
				PolygonSet polygonPoints = this.loadPropShapes(piece.fileName);
				final Body body2 = body;
				for (PolygonPoints polygonPoints2 : polygonPoints.bodyShapes) {
					PolygonShape polygonShape = new PolygonShape();
					Vector2[] polygonVerts = new Vector2[polygonPoints2.points.length];
					int size = 0;
					Vector2[] clockwiseVerts = polygonPoints2.points;
					int clockwiseCount = clockwiseVerts.length;
					int clockwiseIndex = 0;
					while (clockwiseIndex < clockwiseCount) {
						final Vector2 vertex = clockwiseVerts[clockwiseIndex];
						polygonVerts[size] = new Vector2(vertex.x * bi_sprite_loc.I(), vertex.y * bi_sprite_loc.J());
						++size;
						++clockwiseIndex;
					}
					polygonShape.set(polygonVerts);
					FixtureDef fixtureDef = new FixtureDef();
					fixtureDef.shape = polygonShape;
					fixtureDef.filter.categoryBits = 16;
					fixtureDef.filter.maskBits = 7739;
					Fixture polyFixture = body2.createFixture(fixtureDef);
					polyFixture.setUserData(new BodyData(false, Integer.valueOf(0), "brokenPolySection"));
				}
				((Fixture)body2.getFixtureList().get(0)).setSensor(true);
			}
			this.physicsWorld.a(new org.andengine.d.a.a.b(cs, body, true));
			
			Vector2 vector = new Vector2(bi_pb.getWorldCenter());
			vector.x += rotated_x;
			vector.y += rotated_y;
			// Each piece starts at the parent's angle, offset from its centre by the turned
			// vector.
			body.setTransform(vector, bi_pb.getAngle());
		}
		this.physicsWorld.a(state.body);
		state.sprite.c(false);
		this.c(state.sprite);
	}

	/**
	 * Fires a prop's trigger when a contact's intensity reaches its breakStrength. jointType 1 or
	 * 2 fires the vehicle trigger and 16 the object trigger; only slots with a triggerSlot take
	 * part at all, and sensor fixtures never fire.
	 */
	final void applyCollision(BodyData firstState, BodyData secondState, Fixture fixture, int jointType, float intensity) {
		BodyData checkA = firstState;
		if (checkA == null || checkA.body == null) {
			return;
		}
		// Written as !(a <= b), so a NaN intensity also returns here.
		if (!(checkA.breakStrength <= intensity)) {
			return;
		}
		Body contactBody;
		if ((contactBody = firstState.body) != null) {
			PropSlot parent = (PropSlot)contactBody.getUserData();
			if (parent != null && parent.triggerSlot != null) {
				switch (jointType) {
				case 1:
				case 2:
					if (parent.vehicleTriggerArmed && !fixture.isSensor()) {
						if (!this.alternateView) {
							this.logDebug("Vehicle contact force: "+intensity+" > "+firstState.breakStrength);
						}
						// Setting vehicleTriggerArmed to vehicleTriggerRepeats makes the trigger fire once
						// unless vehicleTriggerRepeats is true.
						parent.vehicleTriggerArmed = parent.vehicleTriggerRepeats;
						this.applyObjectActions(parent, parent.vehicleActionFlags, parent.vehicleActionCode);
						break;
					}
					break;
				case 16:
					if (parent.objectTriggerArmed && !fixture.isSensor()) {
						// an object with a trigger slot only breaks when hit by that object
						boolean otherCheck = true;
						if (parent.triggerSlot != null) {
							Body otherBody = secondState == null ? null : secondState.body;
							if (otherBody != null) {
								PropSlot otherSlot = (PropSlot)otherBody.getUserData();
								otherCheck = otherSlot != null && otherSlot == parent.triggerSlot;
							}
							else {
								otherCheck = false;
							}
						}
						if (otherCheck) {
							if (!this.alternateView) {
								this.logDebug("Object contact force: "+intensity+" > "+firstState.breakStrength);
							}
							// The same one-shot rule applies here, with objectTriggerRepeats deciding
							// whether objectTriggerArmed stays set.
							parent.objectTriggerArmed = parent.objectTriggerRepeats;
							this.applyObjectActions(parent, parent.objectActionFlags, parent.objectActionCode);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Opens the system share chooser for a file whose path comes from org.andengine.g.a_2.a, with
	 * a MIME type from its extension ("Screen_1.png" gives png, looked up as image/png). Any
	 * exception ends as a short toast with its message.
	 */
	protected final void shareFile(String path) {
		try {
			Adventures4x4Activity host = (Adventures4x4Activity)this.activity;
			File shareFile = new File(org.andengine.g.a_2.a(host, path));
			String shareType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(shareFile.getName().substring(shareFile.getName().lastIndexOf(".") + 1));
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType(shareType);
			Uri uri = Uri.fromFile(shareFile);
			intent.putExtra("android.intent.extra.STREAM", uri);
			host.startActivity(Intent.createChooser(intent, "Share using"));
		}
		catch (Exception e1) {
			Toast.makeText(this.activity, (CharSequence)e1.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Tears the scene down: stops results, drops the clock, detaches every child (copied to a list
	 * first, since detaching while indexing would shift later children), calls d on the physics
	 * world and resets the camera to the activity's camera centre at 1. With restartSlot0 it also
	 * saves counters, clears hints, restarts title music and switches to scene 3 or 8; without it
	 * the caller reloads in place.
	 */
	final void startSceneTransition(final boolean restartSlot0) {
		d(true);
		this.resultsStopped = true;
		this.activity.r().b(this.clock);
		this.clock = null;
		this.terrainPolygons = null;
		ArrayList<org.andengine.c.a_2> children = new ArrayList<org.andengine.c.a_2>();
		
		for (int i = 0; i<this.O(); i++) {
			children.add((org.andengine.c.a_2) this.h(i));
		}
		Iterator<org.andengine.c.a_2> childIter = children.iterator();
		while (childIter.hasNext()) {
			c(childIter.next());
		}
		children.clear();
		this.W();
		this.P();
		this.Z();
		ArrayList arrayList = this.dS;
		if (arrayList != null) {
			arrayList.clear();
		}
		this.a();
		org.andengine.c.c_2 cS = this.dQ;
		if (cS != null) {
			cS.c(this);
		}
		System.gc();
		if (this.physicsWorld != null) {
			this.physicsWorld.d();
		}
		this.camera.a((a)null);
		this.camera.a((org.andengine.c.c_2)null);
		this.camera.d((float)(((Adventures4x4Activity)this.activity).cameraWidth / 2), (float)(((Adventures4x4Activity)this.activity).cameraHeight / 2));
		this.camera.c(1f);
		if (restartSlot0) {
			this.saveStats();
			this.clearPendingBodies();
			((Adventures4x4Activity)this.activity).v().a(1f);
			((Adventures4x4Activity)this.activity).musicPaused = false;
			try {
				if (((Adventures4x4Activity)this.activity).menuMusicOn) {
					((Adventures4x4Activity)this.activity).titleMusic.prepare();
					((Adventures4x4Activity)this.activity).titleMusic.start();
				}
			}
			catch (IllegalStateException host) {
				host.printStackTrace();
			}
			catch (IOException host2) {
				host2.printStackTrace();
			}
			this.activity.runOnUiThread(new HideHudTask(this));
			if (((Adventures4x4Activity)this.activity).fullGameUnlocked && ((Adventures4x4Activity)this.activity).sceneReady) {
				((Adventures4x4Activity)this.activity).gameManager.showScene(3);
			}
			else {
				((Adventures4x4Activity)this.activity).gameManager.showScene(8);
			}
		}
		// Six checkpoint sounds are stopped for the vehicle's sound type. This runs in both modes;
		// a trail refused at load has no vehicle yet.
		for (int j=0; j<6 && this.vehicle != null; ++j) {
			this.engineLoopSounds[j][this.vehicle.soundType].f();
		}
	}

	/**
	 * Starts aiming when action 9 is allowed and no rope exists: the winch is hidden and two lines
	 * are built from the tow shackle to the touch point, aimIndicator also getting c(false).
	 * Returns true whenever action 9 is allowed, even if a rope already exists.
	 */
	public final boolean beginRopeAim(float f1, float f2) {
		if (this.isActionAllowed(9)) {
			if (this.ropeJoint == null) {
				this.vehicle.setWinchVisible(false);
				
				Vector2 vector0 = this.getAnchorPoint();
				this.anchorIndicator = new org.andengine.c.c.a_2(vector0.x, vector0.y, f1, f2, this.activity.s());
				this.anchorIndicator.a(0.9333f, 0.1922f, 0.1922f);
				this.anchorIndicator.k();
				this.anchorIndicator.g(9);
				
				b((org.andengine.c.c_2) this.anchorIndicator);
				
				this.aimIndicator = new org.andengine.c.c.a_2(vector0.x, vector0.y, f1, f2, this.activity.s());
				this.aimIndicator.a(0.4745f, 0.9f, 0.502f);
				this.aimIndicator.k();
				this.aimIndicator.g(9);
				this.aimIndicator.c(false);
				
				b((org.andengine.c.c_2) this.aimIndicator);
				
				this.Q();
			}
			return true;	
		}
		return false;
	}

	/**
	 * Actions 3, 4 and 6 to 9 need phase 1 and checkpointIndex 0; 5 also accepts phase 4 but not
	 * while vehicle input is locked; 2 needs phase 1 only; every other id is allowed. Touch
	 * handling asks for 2 and the rope methods for 9.
	 */
	public final boolean isActionAllowed(int i) {
		boolean allowed = true;
		switch (i) {
		case 9:
		case 8:
		case 7:
		case 6:
			if (this.phase != 1 || this.checkpointIndex != 0) {
				allowed = false;
				break;
			}
			else {
				allowed = true;
				break;
			}
		case 5:
			if ((this.phase == 1 || this.phase == 4) && this.checkpointIndex == 0 && !this.vehicle.inputLocked) {
				allowed = true;
				break;
			}
			else {
				allowed = false;
				break;
			}
		case 4:
			if (this.phase == 1 && this.checkpointIndex == 0) {
				allowed = true;
				break;
			}
			else {
				allowed = false;
				break;
			}
		case 3:
			if (this.phase == 1 && this.checkpointIndex == 0) {
				allowed = true;
				break;
			}
			else {
				allowed = false;
				break;
			}
		case 2:
			if (this.phase == 1) {
				allowed = true;
				break;
			}
			else {
				allowed = false;
				break;
			}
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		default:
			allowed = true;
			break;
		}
		return allowed;
	}

	/**
	 * Applies chassis damage (index 9, chassisHealthValue) or engine damage (index 10,
	 * engineHealthValue). It returns false only for sensor contacts or fixtures with neither index.
	 */
	final boolean handleContact(Contact contact, Fixture fixture, Fixture fixture2, BodyData vehicleState) {
		if (fixture2.isSensor()) {
			return false;
		}
		if (vehicleState != null && vehicleState.index == 9) {
			if (chassisHealthValue > 0f) {
				// sparkOnContact also places a spark on fast contacts that do no damage.
				float contactSpeed = sparkOnContact(contact);
				// Damage needs the contact speed to exceed chassisDamageThreshold, and since that speed is
				// capped at 3, a chassisDamageThreshold of 3 or more means no damage. A heavy hit is one more
				// than 1.5 over the threshold.
				if (contactSpeed > vehicle.chassisDamageThreshold && System.currentTimeMillis() > chassisDamageCooldownUntil) {
					if (contactSpeed > vehicle.chassisDamageThreshold + 1.5f) {
						heavyCrashSound.e();
						vehicle.startHonk();
					} else {
						lightCrashSound.e();
					}
					// Damage is chassisDamageScale times the capped speed: scale 10 at speed 2.5
					// removes 25.
					chassisHealthValue -= vehicle.chassisDamageScale * contactSpeed;
					// Reaching 0 counts only on a heavy hit; a lighter final hit holds health at
					// 0.01, so only a heavy hit leaves the value checkTimeouts reacts to.
					if (chassisHealthValue <= 0f) {
						if (contactSpeed > vehicle.chassisDamageThreshold + 1.5f) {
							maxRetries++;
							vehicle.triggerReaction((Adventures4x4Activity)activity);
							vehicle.emitSmoke(1);
						} else {
							chassisHealthValue = 0.01f;
						}
					} else if (chassisHealthValue <= 40f) {
						vehicle.emitSmoke(0);
						if (chassisHealthValue <= 15f) {
							vehicle.setConcerned();
						}
					}
					tintByHealth(drivetrainHealth, chassisHealthValue, contactSpeed > vehicle.chassisDamageThreshold + 1.5f ? 0f : 0.5f);
				}
				// The one-second cooldown restarts on every non-sensor chassis contact while
				// health remains, damaging or not, so steady contact keeps further damage off.
				chassisDamageCooldownUntil = System.currentTimeMillis() + 1000L;
			}
		} else {
			BodyData fixtureData = (BodyData)fixture.getUserData();
			if (fixtureData == null || fixtureData.index != 10) {
				return false;
			}
			if (engineHealthValue > 0f) {
				final float contactSpeed = sparkOnContact(contact);
				Object fixtureTag = fixture2.getUserData();
				if (contactSpeed > vehicle.engineDamageThreshold && System.currentTimeMillis() > engineDamageCooldownUntil) {
					if (contactSpeed > vehicle.engineDamageThreshold + 1.5f) {
						heavyCrashSound.e();
						vehicle.startHonk();
					} else {
						lightCrashSound.e();
					}
					// Engine damage follows the chassis rules with the engine threshold and scale:
					// a heavy final hit counts it in pendingTokens, a lighter one holds health at
					// 0.01.
					engineHealthValue -= vehicle.engineDamageScale * contactSpeed;
					if (engineHealthValue <= 0f) {
						if (contactSpeed > vehicle.engineDamageThreshold + 1.5f) {
							++pendingTokens;
							vehicle.triggerReaction((Adventures4x4Activity)activity);
							vehicle.oilDrip.a(true);
						} else {
							engineHealthValue = 0.01f;
						}
					} else if (engineHealthValue <= 15f) {
						vehicle.setConcerned();
					}
					tintByHealth(engineHealth, engineHealthValue, vehicle.engineDamageThreshold + 1.5f);
				}
				engineDamageCooldownUntil = System.currentTimeMillis() + 1000L;
			}
		}
		return true;
	}

	/**
	 * Starts a run; leveldata null means a procedural track. A fresh load (restart false) may post
	 * ShowAdsTask (75% chance without the full game), reads the level header or seed, builds debug
	 * lines and refuses newer versions; a restart keeps luggage. Both then reset the hud, make a
	 * new physics world, vehicle and upgrades, sparks, cargo, terrain, camera, clock and
	 * background, and schedule the countdown. Returns false only when the version check refuses
	 * the level.
	 */
	public final boolean loadLevel(boolean restart, LevelData leveldata) {
		if(!restart && !((Adventures4x4Activity)activity).fullGameUnlocked && Math.random() < 0.75D) {
			activity.runOnUiThread(new ShowAdsTask(this));
		}
		((Adventures4x4Activity)activity).musicPaused = true;
		d(true);
		createRopeSegments();
		winchPoleSprite = null;
		winchPoleBody = null;
		checkpointText.c(false);
		hasModifiers = false;
		// Modifiers reset each load, then each one set in the activity changes gravity or mass and
		// marks hasModifiers.
		gravityFactor = 1.0F;
		gravity = 9.80665F;
		if(((Adventures4x4Activity)activity).heavyMass) {
			gravityFactor *= 10F;
			hasModifiers = true;
		}
		if(((Adventures4x4Activity)activity).lightMass) {
			gravityFactor /= 10F;
			hasModifiers = true;
		}
		if(((Adventures4x4Activity)activity).lowGravity) {
			gravity = 1.6F;
			hasModifiers = true;
		}
		if(((Adventures4x4Activity)activity).customRules) {
			hasModifiers = true;
		}
		gameState = leveldata;
		if(leveldata != null) {
			// text, label/name, is the track id used in every TrackState row.
			text = (new StringBuilder(String.valueOf(leveldata.label))).append("/").append(leveldata.name).toString();
			tag = leveldata.name;
			levelFromFile = leveldata.fromFileSystem;
		} else {
			text = "procedural";
		}
		postStyle = -1;
		altBonusFactor = 3;
		bonusFactor = 4;
		// Training paths pay 1 times the base amounts and easy paths 2 or 3 times, against 3 and 4
		// elsewhere.
		if(text.length() > 20 && text.substring(0, 20).equals("level/1000_training/")) {
			altBonusFactor = 1;
			bonusFactor = 1;
		} else if(text.length() > 16 && text.substring(0, 16).equals("level/1100_easy_")) {
			altBonusFactor = 2;
			bonusFactor = 3;
		}
		if(!restart) {
			if(!((Adventures4x4Activity)activity).sfxOn) {
				// sfxOn chooses 1 or 0 as the value passed to activity.r().i().a.
				activity.r().i().a(0.0F);
			} else {
				activity.r().i().a(1.0F);
			}
			if(((Adventures4x4Activity)activity).adShown) {
				activity.runOnUiThread(new ShowHudTask(this));
			}
			if(text.equals("procedural")) {
				chooseBackground();
				alternateView = true;
				// the first character of the track code, read in base 36, selects the game type
				int i = Integer.parseInt(((Adventures4x4Activity)activity).gameManager.levelSelectScene.seedCode.substring(0, 1), 36);
				if(i == 0) {
					gameType = 0;
				} else {
					i--;
					// Here the seed digit minus one becomes towedVehicleId; generateTrack stores
					// the same value in challengeLevel.
					towedVehicleId = i;
					gameType = 3;
				}
			} else {
				loadTrack();
			}
			if(!alternateView) {
				if(debugLogLines == null) {
					debugFont = org.andengine.opengl.a.b.a(activity.u(), activity.t(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), ((Adventures4x4Activity)activity).scaleFactor * 24F);
					debugFont.b();
					debugLogLines = new b_2[5];
					String s = "";
					// 51 zeros size each debug line's text, one more than the 50 characters
					// logDebug keeps.
					for(int j = 0; j < 51; j++) {
						s = (new StringBuilder(String.valueOf(s))).append("0").toString();
					}

					for(int k = 0; k < 5; k++) {
						debugLogLines[k] = new b_2(0.0F, 0.0F, debugFont, s, new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), activity.s());
						hud.b((org.andengine.c.c_2)debugLogLines[k]);
						debugLogLines[k].d(width / 2 - debugLogLines[k].i() / 2.0F, (float)paddingY + debugLogLines[k].j() * (float)k);
					}

				}
				for(int l = 0; l < 5; l++) {
					debugLogLines[l].a("");
				}

			}
			// This check runs only on a fresh load; a trail made for a newer version is refused:
			// the scene is closed and false is returned before any physics is built.
			if(levelVersion > ((Adventures4x4Activity)activity).attemptLimit) {
				activity.runOnUiThread(new UpdateRequiredDialog(this));
				startSceneTransition(true);
				return false;
			}
		}
		// timeLimitSeconds falls back to 10 on every load; loadLevel2, called further down,
		// replaces it from the matching trophy element.
		timeLimitSeconds = 10L;
		timerText.a("--:--");
		silverTimeText.a("--:--");
		bronzeTimeText.a("--:--");
		timerText.c(challengeType == 0 && !text.equals("procedural"));
		silverTimeText.c(false);
		bronzeTimeText.c(false);
		checkpointIndex = 0;
		grabTarget = null;
		goldTimeText.a("--:--");
		camera.reset();
		camera.d(1.0F);
		resultPlaque.c(false);
		sidFinish0.c(false);
		sidFinish1.c(false);
		sidFinish2.c(false);
		cindyFinish0.c(false);
		cindyFinish1.c(false);
		cindyFinish2.c(false);
		titleText.c(false);
		timeText.c(false);
		resultText.c(false);
		resultValueText.c(false);
		goldAward.c(false);
		silverAward.c(false);
		bronzeAward.c(false);
		trailRankText.c(false);
		bronzeTrophy.c(false);
		silverTrophy.c(false);
		challengeTrophy.c(false);
		for(Iterator iterator = objectSlots.iterator(); iterator.hasNext(); ((PropSlot)iterator.next()).reset());
		isPaused = false;
		flagsRemaining = 0;
		flagCount = 0;
		missedCheckpoints = 0;
		vehicleId = 0;
		instructions = "";
		if(!((Adventures4x4Activity)activity).simplePhysics) {
			// Two world setups: (60, 8, 4) normally and (50, 6, 5) with simplePhysics, gravity
			// along +y in both.
			physicsWorld = new org.andengine.d.a.a.a_2(60, new Vector2(0.0F, gravity), 8, 4);
			physicsWorld.c();
			physicsWorld.b();
		} else {
			physicsWorld = new org.andengine.d.a.a.a_2(50, new Vector2(0.0F, gravity), 6, 5);
			physicsWorld.f();
		}
		SQLiteDatabase sqlitedatabase = (new GameDatabaseHelper(activity.getBaseContext())).getReadableDatabase();
		Cursor cursor;
		// Normal play reads the active vehicle from ProfileSettingInt; trophy runs take the first
		// VehicleSettingTrophy row. With no row vehicleId stays 0.
		if(challengeType == 0 && ((Adventures4x4Activity)activity).trophyMode == 0) {
			cursor = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='active_vehicle' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).toString(), null);
		} else {
			cursor = sqlitedatabase.rawQuery((new StringBuilder("SELECT id_vehicle FROM VehicleSettingTrophy WHERE profile_id=")).append(((Adventures4x4Activity)activity).profileId).append(" LIMIT 1").toString(), null);
		}
		if(cursor.moveToFirst()) {
			vehicleId = cursor.getInt(0);
		}
		cursor.close();
		createVehicle(vehicleId, gameType == 1, null);
		vehicle.disableEngine();
		throttleMotorSpeed = 0.0F;
		targetThrottleMotorSpeed = 0.0F;
		throttleRampStep = 0.1F;
		throttleReleaseStep = 0.3F;
		heavyTerrain = false;
		highRevMultiplier = 1.0F;
		boolean upgrade5Selected;
		boolean upgrade6Selected;
		// Category 6 options 5, 6 and 7 of upgradeSlots are the drivetrain upgrades; trophy runs
		// read them from VehicleSettingTrophy instead.
		if(((Adventures4x4Activity)activity).gameManager.garageScene.upgradeSlots[vehicleId][6][5].owned && ((Adventures4x4Activity)activity).gameManager.garageScene.upgradeSlots[vehicleId][6][5].selected) {
			upgrade5Selected = true;
		} else {
			upgrade5Selected = false;
		}
		if(((Adventures4x4Activity)activity).gameManager.garageScene.upgradeSlots[vehicleId][6][6].owned && ((Adventures4x4Activity)activity).gameManager.garageScene.upgradeSlots[vehicleId][6][6].selected) {
			upgrade6Selected = true;
		} else {
			upgrade6Selected = false;
		}
		if(challengeType != 0 || ((Adventures4x4Activity)activity).trophyMode != 0) {
			Cursor cursor1 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingOption FROM VehicleSettingTrophy WHERE SettingCategory=6 AND SettingOption=7 AND Selected=1 AND id_vehicle=")).append(vehicleId).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
			if(cursor1.moveToFirst()) {
				highRevMultiplier *= 1.6F;
			}
			cursor1.close();
			Cursor cursor2 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingOption FROM VehicleSettingTrophy WHERE SettingCategory=6 AND SettingOption=5 AND Selected=1 AND id_vehicle=")).append(vehicleId).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
			upgrade5Selected = cursor2.moveToFirst();
			cursor2.close();
			Cursor cursor3 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingOption FROM VehicleSettingTrophy WHERE SettingCategory=6 AND SettingOption=6 AND Selected=1 AND id_vehicle=")).append(vehicleId).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
			upgrade6Selected = cursor3.moveToFirst();
			cursor3.close();
		} else if(((Adventures4x4Activity)activity).gameManager.garageScene.upgradeSlots[vehicleId][6][7].owned && ((Adventures4x4Activity)activity).gameManager.garageScene.upgradeSlots[vehicleId][6][7].selected) {
			highRevMultiplier *= 1.6F;
		}
		// Both 5 and 6 give heavyTerrain; otherwise option 5 multiplies both steps by 1.25 (0.125,
		// 0.375) and option 6 by 2 (0.2, 0.6). a_ sets the steps back to 0.1 and 0.3 before using
		// them.
		if(upgrade5Selected && upgrade6Selected) {
			heavyTerrain = true;
		} else {
			if(upgrade5Selected) {
				throttleRampStep *= 1.25F;
				throttleReleaseStep *= 1.25F;
			}
			if(upgrade6Selected) {
				throttleRampStep *= 2.0F;
				throttleReleaseStep *= 2.0F;
			}
		}
		// surface friction depends on the tyres of the first wheel
		switch(vehicle.wheels[0].index) {
		default:
			break;

		case 0:
			hullFixtureA.friction = 0.99F * vehicle.gripFactor;
			hullFixtureB.friction = 0.9F * vehicle.gripFactor;
			hullFixtureD.friction = 0.3F * vehicle.gripFactor;
			hullFixtureC.friction = 0.1F * vehicle.gripFactor;
			break;

		case 1:
			hullFixtureA.friction = 1.2F * vehicle.gripFactor;
			hullFixtureB.friction = 0.99F * vehicle.gripFactor;
			hullFixtureD.friction = 0.7F * vehicle.gripFactor;
			hullFixtureC.friction = 0.1F * vehicle.gripFactor;
			break;

		case 2:
			hullFixtureA.friction = 0.7F * vehicle.gripFactor;
			hullFixtureB.friction = 0.8F * vehicle.gripFactor;
			hullFixtureD.friction = 0.99F * vehicle.gripFactor;
			hullFixtureC.friction = 0.2F * vehicle.gripFactor;
			break;

		case 3:
			hullFixtureA.friction = 0.6F * vehicle.gripFactor;
			hullFixtureB.friction = 0.7F * vehicle.gripFactor;
			hullFixtureD.friction = 0.4F * vehicle.gripFactor;
			hullFixtureC.friction = 0.99F * vehicle.gripFactor;
			break;
		}
		// isPaused starts as the vehicle's inputLocked flag.
		isPaused = vehicle.inputLocked;
		chassisHealthValue = 100F;
		engineHealthValue = 100F;
		crashed = false;
		finished = false;
		chassisDamageCooldownUntil = 0L;
		engineDamageCooldownUntil = 0L;
		wheelDamageCooldownUntil = 0L;
		vehicle.resetEngine();
		engineHealth.a(0.0F, 1.0F, 0.0F);
		drivetrainHealth.a(0.0F, 1.0F, 0.0F);
		org.andengine.c.f.e axles[];
		int axleCount = (axles = axleSprites).length;
		for(int i1 = 0; i1 < axleCount; i1++) {
			org.andengine.c.f.e axle = axles[i1];
			axle.a(0.0F, 1.0F, 0.0F);
			axle.c(false);
		}

		healthWinch.a(0.0F, 1.0F, 0.0F);
		// The axle icons spread over 66.24% of the panel: integer 6624 / (wheels - 1), then /
		// 10000. Three wheels give 3312, a step of 0.3312 of g; the vehicle needs at least two
		// wheels.
		float axleStep = (float)(6624 / (vehicle.wheels.length - 1)) / 10000F * healthPanel.g;
		float axleX = 0.1082F * healthPanel.g;
		for(int i2 = 0; i2 < vehicle.wheels.length; i2++) {
			axleSprites[i2].c(axleX);
			axleSprites[i2].c(true);
			axleX += axleStep;
		}

		sparkSprites = new c_2[sparkCount];
		sparkEntities = new org.andengine.c.b.a.e[sparkCount];
		sparkCount2 = 0;
		// Half the spark region's b(), subtracted from the contact point to centre each spark.
		sparkOffset = ((Adventures4x4Activity)activity).propsAssets.a("spark.png").b() / 2.0F;
		for(int i = 0; i < sparkCount; i++) {
			sparkEntities[i] = new org.andengine.c.b.a.e();
			sparkSprites[i] = new c_2(sparkEntities[i], 3F, 6F, 6, ((Adventures4x4Activity)activity).propsAssets.a("spark.png"), activity.s());
			sparkSprites[i].a(new org.andengine.c.b.b.h(-20F, 20F, -20F, 20F));
			sparkSprites[i].a(new org.andengine.c.b.b.g());
			sparkSprites[i].a(new org.andengine.c.b.c.d(0.3F, 0.3F));
			sparkSprites[i].a(new org.andengine.c.b.c.g(0.0F, 1.0F, 0.3F));
			sparkSprites[i].g(400);
			sparkSprites[i].a(false);
			b(sparkSprites[i]);
		}

		// Game type 3 builds the towed vehicle after the player's, passing it the player vehicle.
		if(gameType == 3) {
			createVehicle(towedVehicleId, false, vehicle);
		}
		cargoList = new ArrayList();
		if(gameType == 1 || gameType == 2) {
			// cargo is stacked in rows at the vehicle's loading point
			for(int row = 0; row < cargoRows; row++) {
				int columns;
				int rowLength = columns = cargoColumns;
				// A cargoLayout of zero makes a pyramid: each row is one item shorter and shifted
				// half a unit, so with 4 columns the rows hold 4, 3, 2 and 1 items.
				if(cargoLayout == 0) {
					rowLength = columns - row;
				}
				for(int column = 0; column < rowLength; column++) {
					org.andengine.opengl.c.c.b region;
					String shapeName;
					int textureId;
					int shapeKind;
					switch(cargoType) {
					case 1:
						region = ((Adventures4x4Activity)activity).propsAssets.a("oil_drum_top.png");
						textureId = ((Integer)objectSoundBits.get("oil_drum_top.png")).intValue();
						shapeKind = 1;
						shapeName = null;
						break;

					case 2:
						region = ((Adventures4x4Activity)activity).propsAssets.a("oil_drum_side.png");
						textureId = ((Integer)objectSoundBits.get("oil_drum_side.png")).intValue();
						shapeKind = 0;
						shapeName = null;
						break;

					case 3:
						region = ((Adventures4x4Activity)activity).propsAssets.a("wood_barrel_top.png");
						textureId = ((Integer)objectSoundBits.get("wood_barrel_top.png")).intValue();
						shapeKind = 1;
						shapeName = null;
						break;

					case 4:
						region = ((Adventures4x4Activity)activity).propsAssets.a("wood_barrel_side.png");
						textureId = ((Integer)objectSoundBits.get("wood_barrel_side.png")).intValue();
						shapeKind = 2;
						shapeName = "wood_barrel_side.png";
						break;

					case 5:
						region = ((Adventures4x4Activity)activity).propsAssets.a("wheelie_bin_side.png");
						textureId = ((Integer)objectSoundBits.get("wheelie_bin_side.png")).intValue();
						shapeKind = 2;
						shapeName = null;
						break;

					default:
						region = ((Adventures4x4Activity)activity).propsAssets.a("crate_3.png");
						textureId = ((Integer)objectSoundBits.get("crate_3.png")).intValue();
						shapeKind = 0;
						shapeName = null;
						break;
					}
					org.andengine.c.f.e sprite = new org.andengine.c.f.e(0.0F, 0.0F, region, activity.s(), org.andengine.opengl.b.d.a());
					// The scale makes the item cargoUnit units wide: a 64-pixel crate with
					// cargoUnit 0.5 gets 0.5 * 32 / 64 = 0.25, and its height in units follows
					// from the same scale.
					float scale = 1.0F / (sprite.g / cargoUnit / 32F);
					float cargoHeight = (sprite.h * scale) / 32F;
					sprite.g(scale);
					Body body;
					if(shapeKind == 0) {
						body = org.andengine.d.a.a.d.a(physicsWorld, sprite, BodyDef.BodyType.DynamicBody, boulderFixture);
					} else if(shapeKind == 1) {
						body = org.andengine.d.a.a.d.b(physicsWorld, sprite, BodyDef.BodyType.DynamicBody, boulderFixture);
					} else {
						// the box only senses; the real outline comes from the shape's polygons
						body = org.andengine.d.a.a.d.a(physicsWorld, sprite, BodyDef.BodyType.DynamicBody, boulderFixture);
						((Fixture)body.getFixtureList().get(0)).setSensor(true);
						for(PolygonPoints polygon : loadPropShapes(shapeName).bodyShapes) {
							PolygonShape polygonshape = new PolygonShape();
							Vector2 points[] = new Vector2[polygon.points.length];
							float spriteWidth = sprite.g;
							int index = 0;
							for(Vector2 point : polygon.points) {
								points[index] = new Vector2(point.x * scale, point.y * scale);
								index++;
							}

							polygonshape.set(points);
							FixtureDef fixturedef = new FixtureDef();
							fixturedef.shape = polygonshape;
							fixturedef.isSensor = false;
							fixturedef.density = 2.0F;
							fixturedef.filter.categoryBits = 16;
							fixturedef.filter.maskBits = 7739;
							Fixture fixture = body.createFixture(fixturedef);
							BodyData partState = new BodyData((Integer)objectSoundBits.get(shapeName), shapeName);
							fixture.setUserData(partState);
							partState.body = body;
							partState.overlapCount = 0;
							partState.category = 2;
							partState.active = false;
						}

					}
					BodyData cargoState = new BodyData(textureId, "cargo");
					((Fixture)body.getFixtureList().get(0)).setUserData(cargoState);
					((Fixture)body.getFixtureList().get(0)).setDensity(((Fixture)body.getFixtureList().get(0)).getDensity() / 3F);
					body.resetMassData();
					// Items sit cargoUnit * 1.1 apart from trailerOrigin, pyramid rows shift half
					// a unit right, and each row sits cargoHeight * 1.01 lower in y, 0.15 off the
					// origin.
					float cargoX = vehicle.trailerOrigin.x + (float)column * cargoUnit * 1.1F;
					if(cargoLayout == 0) {
						cargoX += (float)row * (cargoUnit / 2.0F);
					}
					body.setTransform(cargoX, (vehicle.trailerOrigin.y - (float)row * cargoHeight * 1.01F) - 0.15F, 0.0F);
					// These entries are what results count: a dead one is a delivered item.
					cargoList.add(new BodyData(5, textureId, "cargo"));
					((Fixture)body.getFixtureList().get(0)).setUserData(cargoList.get(cargoList.size() - 1));
					if(cargoDensity != 1.0F) {
						Fixture fixture;
						for(Iterator iterator2 = body.getFixtureList().iterator(); iterator2.hasNext(); fixture.setDensity(fixture.getDensity() * cargoDensity)) {
							fixture = (Fixture)iterator2.next();
						}

						body.resetMassData();
					}
					physicsWorld.a(new org.andengine.d.a.a.b(sprite, body, true));
					b((org.andengine.c.c_2)sprite);
				}

			}

		} else if(gameType == 2) {
			for(int k = 0; k < 3; k++) {
				for(int l = 0; l < 3 - k; l++) {
					org.andengine.c.f.e crate = new org.andengine.c.f.e(0.0F, 0.0F, ((Adventures4x4Activity)activity).propsAssets.a("crate_3.png"), activity.s(), org.andengine.opengl.b.d.a());
					crate.g(1.0F / (crate.g / 0.65F / 32F));
					Body body1 = org.andengine.d.a.a.d.a(physicsWorld, crate, BodyDef.BodyType.DynamicBody, boulderFixture);
					((Fixture)body1.getFixtureList().get(0)).setUserData(new BodyData((Integer)objectSoundBits.get("crate_3.png"), "cargo"));
					((Fixture)body1.getFixtureList().get(0)).setDensity(((Fixture)body1.getFixtureList().get(0)).getDensity() / 3F);
					body1.resetMassData();
					body1.setTransform(vehicle.trailerOrigin.x + (float)k * 0.325F + (float)l * 0.65F * 1.02F, (vehicle.trailerOrigin.y - (float)k * 0.65F * 1.02F) - 0.75F, 0.0F);
					cargoList.add(new BodyData(5, (Integer)objectSoundBits.get("crate_3.png"), "cargo"));
					((Fixture)body1.getFixtureList().get(0)).setUserData(cargoList.get(cargoList.size() - 1));
					physicsWorld.a(new org.andengine.d.a.a.b(crate, body1, true));
					b((org.andengine.c.c_2)crate);
				}

			}

		}
		// A restart keeps the luggage items and passes true to each icon's c and clears placed.
		if(restart) {
			Iterator iterator = luggageItems.iterator();
			do {
				if(!iterator.hasNext()) {
					break;
				}
				PropLoader proploader = (PropLoader)iterator.next();
				proploader.icon.c(true);
				proploader.placed = false;
			} while(true);
		} else {
			int luggageSlots;
			// Trophy mode takes the count from the level; otherwise the largest selected, owned
			// luggage option decides: option 3 gives 1 slot, 4 gives 2, 5 gives 3, and none gives
			// 0.
			if(((Adventures4x4Activity)activity).trophyMode != 0) {
				luggageSlots = leveldata.luggage;
			} else {
				Cursor cursor4 = sqlitedatabase.rawQuery((new StringBuilder("SELECT DISTINCT SettingOption FROM VehicleSetting WHERE SettingCategory=8 AND Owned=1 AND Selected=1 AND id_vehicle=")).append(vehicleId).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
				if(cursor4.moveToFirst()) {
					for(luggageSlots = 0; !cursor4.isAfterLast(); cursor4.moveToNext()) {
						if(cursor4.getInt(0) == 3 && luggageSlots == 0) {
							luggageSlots = 1;
						} else if(cursor4.getInt(0) == 4 && luggageSlots < 2) {
							luggageSlots = 2;
						} else if(cursor4.getInt(0) == 5 && luggageSlots < 3) {
							luggageSlots = 3;
						}
					}

				} else {
					luggageSlots = 0;
				}
				cursor4.close();
			}
			// Old containers are passed to the hud's b and c before the list is rebuilt.
			if(luggageItems != null) {
				PropLoader proploader1;
				for(Iterator iterator1 = luggageItems.iterator(); iterator1.hasNext(); hud.c(proploader1.secondaryArea)) {
					proploader1 = (PropLoader)iterator1.next();
					proploader1.container.c(proploader1.icon);
					hud.b((org.andengine.c.d.d)proploader1.container);
					hud.c(proploader1.container);
				}

			}
			luggageItems = new ArrayList();
			luggageCount = 0;
			if(((Adventures4x4Activity)activity).trophyMode != 0) {
				if(luggageSlots > 0) {
					luggageItems.add(new PropLoader(this, activity, leveldata.luggageSlot1, ((Adventures4x4Activity)activity).propsAssets));
					((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = 3;
					luggageCount++;
				}
				if(luggageSlots > 1) {
					luggageItems.add(new PropLoader(this, activity, leveldata.luggageSlot2, ((Adventures4x4Activity)activity).propsAssets));
					((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = 2;
					luggageCount++;
				}
				if(luggageSlots > 2) {
					luggageItems.add(new PropLoader(this, activity, leveldata.luggageSlot3, ((Adventures4x4Activity)activity).propsAssets));
					((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = 1;
					luggageCount++;
				}
			} else {
				Cursor cursor5 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingLabel, SettingValue FROM ProfileSettingInt WHERE SettingLabel LIKE 'luggage%' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).append(" ORDER BY SettingLabel").toString(), null);
				if(cursor5.moveToFirst()) {
					do {
						// Items stop at the slot count, and in challenges also at the level's
						// luggage limit.
						if(cursor5.isAfterLast() || luggageCount >= luggageSlots || challengeType != 0 && luggageCount >= leveldata.luggage) {
							break;
						}
						// the slot number follows the "luggage" prefix of the label
						int slot = Integer.parseInt(cursor5.getString(0).substring(7));
						luggageItems.add(new PropLoader(this, activity, cursor5.getInt(1), ((Adventures4x4Activity)activity).propsAssets));
						((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = slot;
						luggageCount++;
						cursor5.moveToNext();
					} while(true);
				}
				cursor5.close();
			}
			int itemCount = luggageItems.size();
			// Containers are scaled to the pause button's c() and lined up ending at the pause
			// button, 1.2 container widths apart.
			float itemScale = ((Adventures4x4Activity)activity).assetGroupMain.a("button_pause.png").c() / ((Adventures4x4Activity)activity).assetGroupMain.a("item_container.png").c();
			float itemStep = ((Adventures4x4Activity)activity).assetGroupMain.a("item_container.png").b() * itemScale * 1.2F;
			float itemX = pauseButton.D() - (float)itemCount * itemStep;
			float itemY = topRight.y + ((Adventures4x4Activity)activity).assetGroupMain.a("button_pause.png").b() * 0.2F;
			Iterator iterator3 = luggageItems.iterator();
			while(iterator3.hasNext()) {
				PropLoader proploader2 = (PropLoader)iterator3.next();
				proploader2.container = new BodyDragTouchHandler(this, itemX, itemY, ((Adventures4x4Activity)activity).assetGroupMain.a("item_container.png"), activity.s(), org.andengine.opengl.b.d.a());
				proploader2.container.L();
				proploader2.container.g(itemScale);
				proploader2.container.eh = proploader2;
				proploader2.secondaryArea = new org.andengine.c.f.e(0.0F, 0.0F, ((Adventures4x4Activity)activity).assetGroupMain.a("accessory_holder_bad.png"), activity.s(), org.andengine.opengl.b.d.a());
				proploader2.secondaryArea.c(false);
				itemX += itemStep;
				hud.b((org.andengine.c.c_2)proploader2.container);
				hud.a((org.andengine.c.d.d)proploader2.container);
				proploader2.container.b(proploader2.secondaryArea);
				proploader2.icon = new org.andengine.c.f.e(0.0F, 0.0F, ((Adventures4x4Activity)activity).assetGroupMain.a((new StringBuilder("shopitem")).append(proploader2.propIndex).append("_on.png").toString()), activity.s(), org.andengine.opengl.b.d.a());
				proploader2.icon.d(proploader2.container.g / 2.0F - proploader2.icon.g / 2.0F, proploader2.container.h / 2.0F - proploader2.icon.h / 2.0F);
				proploader2.container.b(proploader2.icon);
			}
		}
		if(leveldata == null) {
			highGear = true;
		} else {
			highGear = leveldata.visible;
		}
		applyGearRatio();
		throttleKnob.d(knobPosition.x, knobPosition.y);
		anchorIndicator = null;
		aimIndicator = null;
		camera.a(hud);
		// For a usable height of 480 pixels (15 units), defaultZoom is about 1.667, finishZoom
		// 2.31, maxZoom 3.75 and minZoom 1.25.
		float viewHeight = (bottomLeft.y - topLeft.y) / 32F;
		float viewWidth = (bottomRight.x - bottomLeft.x) / 32F;
		defaultZoom = viewHeight / 9F;
		finishZoom = viewHeight / 6.5F;
		zoom = defaultZoom;
		maxZoom = viewHeight / 4F;
		minZoom = viewHeight / 12F;
		camera.c(defaultZoom);
		terrainPolygons = new ArrayList();
		if(text.equals("procedural")) {
			generateTrack();
		} else {
			loadLevel2();
		}
		int mode;
		// A camera mode from the level data is used only when it is in the range 0 to 3; this
		// relies on terrainPolygons holding at least one track piece.
		if(postStyle >= 0 && postStyle < 4) {
			mode = postStyle;
		} else {
			// otherwise derived from the type of the first track piece
			switch(((PolygonData)terrainPolygons.get(0)).baseTexture) {
			case 0:
			case 20:
			case 21:
			case 22:
			case 23:
				mode = 2;
				break;

			case 1:
			case 2:
			case 5:
			case 9:
			case 10:
			case 11:
			case 12:
			case 16:
			case 17:
			case 18:
			case 19:
				mode = 3;
				break;

			case 3:
			case 6:
			case 7:
			case 8:
				mode = 1;
				break;

			case 4:
			case 13:
			case 14:
			case 15:
				mode = 0;
				break;

			default:
				mode = 0;
				break;
			}
		}
		// buildTrack gets the cargo flag (game types 1 and 2) and the post mode worked out above.
		buildTrack(gameType == 1 || gameType == 2, mode);
		followCamera = false;
		// fullTrackView needs all three trophy keys (3, 4, 5 set to '1') and a gold rating (Key 2
		// = '3') on this track, except for procedural tracks; otherwise FullSceneViewToast is
		// posted.
		if(((Adventures4x4Activity)activity).fullTrackView) {
			Cursor cursor6 = sqlitedatabase.rawQuery((new StringBuilder("SELECT 1 FROM TrackState WHERE id_track=? AND key=3 AND value='1' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).toString(), new String[] {
				text
			});
			boolean key3Set = cursor6.moveToFirst();
			cursor6.close();
			Cursor cursor7 = sqlitedatabase.rawQuery((new StringBuilder("SELECT 1 FROM TrackState WHERE id_track=? AND key=4 AND value='1' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).toString(), new String[] {
				text
			});
			boolean key4Set = cursor7.moveToFirst();
			cursor7.close();
			Cursor cursor8 = sqlitedatabase.rawQuery((new StringBuilder("SELECT 1 FROM TrackState WHERE id_track=? AND key=5 AND value='1' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).toString(), new String[] {
				text
			});
			boolean key5Set = cursor8.moveToFirst();
			cursor8.close();
			Cursor cursor9 = sqlitedatabase.rawQuery((new StringBuilder("SELECT 1 FROM TrackState WHERE id_track=? AND key=2 AND value='3' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).toString(), new String[] {
				text
			});
			boolean key2Set = cursor9.moveToFirst();
			cursor9.close();
			if(key3Set && key4Set && key5Set && key2Set || text.equals("procedural")) {
				followCamera = true;
			} else {
				activity.runOnUiThread(new FullSceneViewToast(this));
			}
		}
		if(followCamera) {
			// The camera fits the whole track: a viewHeight of 15 with a 4-unit span gives 1.5, a
			// viewWidth of 25 with a 120-unit trail gives 25 / 150 = 0.167, and the smaller one is
			// used.
			float zoomByHeight = viewHeight / (terrainHeightSpan + 6F);
			float trackLength = 30F + trailLength;
			float zoomByWidth = viewWidth / ((gameType != 1 && gameType != 2 ? 0 : 6) + trackLength);
			if(zoomByWidth < zoomByHeight) {
				camera.c(zoomByWidth);
			} else {
				camera.c(zoomByHeight);
			}
			float centerY = terrainMinY + (terrainMaxY - terrainMinY) / 2.0F;
			camera.d(trailLength / 2.0F * 32F, centerY);
		} else {
			camera.a(vehicle.chassisSprite);
		}
		checkpointText.a((new StringBuilder()).append(flagsRemaining).toString());
		a(physicsWorld);
		physicsWorld.a(new GameContactListener(this));
		raceStartTime = 0L;
		// The repeating 0.2 s timer uses ResumeCallback in challenges and ReloadCallback
		// otherwise.
		if(challengeType != 0) {
			activity.r().a(clock = new org.andengine.b.b.c.b(0.2F, true, new ResumeCallback(this)));
		} else {
			activity.r().a(clock = new org.andengine.b.b.c.b(0.2F, true, new ReloadCallback(this)));
		}
		if(!((Adventures4x4Activity)activity).lowMemoryMode && !((Adventures4x4Activity)activity).hideBackgrounds && !((Adventures4x4Activity)activity).disableBackgrounds) {
			ParallaxBackground parallax = new ParallaxBackground(camera);
			parallax.a();
			parallax.speedMultiplier = 1.0F;
			// The background layers are placed above the origin by half the usable height over
			// defaultZoom, and scaled so their height matches the view at that zoom, times 1.01.
			float backgroundY = (0.0F - areaSize.y / 2.0F / defaultZoom) - 1.0F;
			org.andengine.c.f.e backLayer = new org.andengine.c.f.e(0.0F, backgroundY, ((Adventures4x4Activity)activity).parallaxAssets.a((new StringBuilder(String.valueOf(background))).append("0.png").toString()), activity.s(), org.andengine.opengl.b.d.a());
			org.andengine.c.f.e frontLayer = new org.andengine.c.f.e(0.0F, backgroundY, ((Adventures4x4Activity)activity).parallaxAssets.a((new StringBuilder(String.valueOf(background))).append("1.png").toString()), activity.s(), org.andengine.opengl.b.d.a());
			backLayer.L();
			frontLayer.L();
			float scaledHeight = areaSize.y * defaultZoom;
			float heightRatio = areaSize.y / backLayer.h;
			float layerScale = (areaSize.y / scaledHeight) * heightRatio;
			backLayer.g(1.01F * layerScale);
			frontLayer.g(layerScale * 1.01F);
			ParallaxItem layer = new ParallaxItem(backLayer, frontLayer, defaultZoom);
			parallax.layers.add(layer);
			parallax.count++;
			parallax.g(-500);
			b(parallax);
		}
		sqlitedatabase.close();
		Q();
		ignitionSounds[vehicle.soundType].e();
		a(new org.andengine.b.b.c.b(2.0F, false, new ResetTrailCallback(this)));
		countdownThree.c(false);
		countdownTwo.c(false);
		countdownOne.c(false);
		countdownGo.c(false);
		// Phase 0 holds the countdown; the controls are set for it before the countdown timer is
		// scheduled.
		phase = 0;
		applyStateVisibility();
		countdownStep = 0;
		a(new org.andengine.b.b.c.b(1.0F, false, new GameReloadCallback(this)));
		vehicle.enableEngine();
		d(false);
		return true;
	}

	// Level scene: rope winch, motor speed ramping and touch handling.
    @Override
    protected final void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        // Reeling runs only with a non-zero rate, both rope joints present and the rope not
        // snapped.
        if (reelRate != 0.0F && ropeJoint != null && endJoint != null && !ropeSnapped) {
            int setFixtureSensorState = 0;
            // Target rope length grows linearly with time since reeling began; reelRate is in
            // length units per millisecond, so 0.001 over 2000 ms adds 2.0 to the start length.
            float g = baseLength + reelRate * (System.currentTimeMillis() - reelStartTime);
            float c = ropeJoint.getAnchorA().dst(ropeJoint.getAnchorB());
            // A rope already longer than its max by more than 0.05 snaps the target just under the
            // real distance (c - 0.055) and counts as overload; a target under 0.3 is held at 0.3
            // and also counts; over 9 is held at 9 without overload.
            if (c > ropeJoint.getMaxLength() + 0.05F) {
                setFixtureSensorState = 1;
                g = c - 0.055F;
            } else if (g < 0.3F) {
                setFixtureSensorState = 1;
                g = 0.3F;
            } else if (g > 9.0F) {
                setFixtureSensorState = 0;
                g = 9.0F;
            }
            // The rope breaks once it has stayed overloaded for too long
            if (setFixtureSensorState != 0) {
                if (!overloaded) {
                    overloaded = true;
                    ropeOverloadStart = System.currentTimeMillis();
                } else {
                    long timeRopeLoaded = System.currentTimeMillis() - ropeOverloadStart;
                    // Overload limit: 1 s normally, 6 s on the winch pole. Until then the winch
                    // icon is tinted with 80 minus elapsed / 10 (or / 60), so 500 ms on a normal
                    // anchor gives 30.
                    long limit = 1000L;
                    long k = 10L;
                    if (attachedToGround) {
                        limit = 6000L;
                        k = 60L;
                    }
                    if (timeRopeLoaded > limit) {
                        // Breaking destroys both joints and sets ropeSnapped, which keeps this
                        // whole block from running again and stops the code below from touching
                        // the now null joints.
                        chainsnapSound.e();
                        ropeSnapped = true;
                        physicsWorld.a(endJoint);
                        endJoint = null;
                        physicsWorld.a(ropeJoint);
                        ropeJoint = null;
                        applyStateVisibility();
                        GameController current = vehicle;
                        if (current.hasSensor) {
                            current.hasSensor = false;
                            b((org.andengine.c.d.d) current.sensorSprite);
                        }
                        tintByHealth(healthWinch, 0.0F, 0.0F);
                    } else {
                        tintByHealth(healthWinch, 80L - timeRopeLoaded / k, 1.0F);
                    }
                }
            } else {
                overloaded = false;
                healthWinch.a(0.0F, 1.0F, 0.0F);
            }
            if (!ropeSnapped) {
                ropeJoint.setMaxLength(g);
                vehicle.chassisBody.setAwake(true);
                Vector2 anchorA = ropeJoint.getAnchorA();
                // f is the number of whole 0.3 links in the max length: 2.0 gives 6.
                int f = (int) (ropeJoint.getMaxLength() / 0.3F);
                float a = ropeLinkBodies[ropeEndLink].getAngle();
                // Show or hide rope links as the rope gets shorter or longer
                if (f != ropeEndLink) {
                    if (f < ropeEndLink) {
                        ropeLinkBodies[ropeEndLink].setGravityScale(0.0F);
                        ropeLinkBodies[ropeEndLink].getFixtureList().get(0).setSensor(true);
                        ropeLinkBodies[ropeEndLink].getFixtureList().get(0).setDensity(1e-07F);
                        ropeLinkBodies[ropeEndLink].resetMassData();
                        linkSprites[ropeEndLink].c(false);
                    } else {
                        ropeLinkBodies[f].setGravityScale(1.0F);
                        ropeLinkBodies[f].getFixtureList().get(0).setSensor(false);
                        ropeLinkBodies[f].getFixtureList().get(0).setDensity(ropeLinkDensity);
                        ropeLinkBodies[f].resetMassData();
                        linkSprites[f].c(true);
                    }
                    ropeEndLink = f;
                }
                // The end joint is rebuilt every frame at the rope's chassis anchor with the end
                // link moved there; r is the last link's leftover length as a fraction of 0.3
                // (times 3.3333), e.g. a max of 2.05 leaves 0.25, r about 0.833.
                physicsWorld.a(endJoint);
                endJoint = null;
                ropeLinkBodies[ropeEndLink].getPosition();
                float cosA = 0.3F * FloatMath.cos(a);
                float sinA = 0.3F * FloatMath.sin(a);
                float r = ropeJoint.getMaxLength() % 0.3F * 3.3333333F;
                ropeLinkBodies[ropeEndLink].setTransform(anchorA.x - cosA * (0.5F - r), anchorA.y - sinA * (0.5F - r), a);
                RevoluteJointDef rjd = new RevoluteJointDef();
                rjd.initialize(ropeLinkBodies[ropeEndLink], vehicle.chassisBody, anchorA);
                rjd.enableMotor = false;
                rjd.enableLimit = false;
                rjd.collideConnected = false;
                endJoint = (RevoluteJoint) physicsWorld.a(rjd);
            }
        }
        // Hints appear once the chassis x passes activateX and go for good past deactivateX, both
        // compared in world units.
        if (hintPrompts.size() != 0 && phase == 1) {
            for (SceneObjectConfig hint : (ArrayList<SceneObjectConfig>) hintPrompts) {
                if (!hint.expired) {
                    if (vehicle.chassisBody.getPosition().x > hint.deactivateX) {
                        hint.expired = true;
                        hint.label.c(false);
                        if (hint.hasArrow) {
                            hint.arrowSprite.c(false);
                        }
                        continue;
                    }
                    if (!hint.shown && vehicle.chassisBody.getPosition().x > hint.activateX) {
                        hint.shown = true;
                        hint.label.c(true);
                        if (hint.hasArrow) {
                            hint.arrowSprite.c(true);
                        }
                    }
                }
            }
        }
        // Outside heavyTerrain the throttle moves 0.1 per frame toward a non-zero target and 0.3
        // per frame toward 0; going from 0 to -2.5 takes 25 frames.
        if (throttleMotorSpeed != targetThrottleMotorSpeed) {
            if (heavyTerrain) {
                throttleMotorSpeed = targetThrottleMotorSpeed;
                vehicle.applyThrottle(throttleMotorSpeed, 1.0F);
                if (targetThrottleMotorSpeed == 0.0F) {
                    vehicle.disableEngine();
                }
            } else if (targetThrottleMotorSpeed == 0.0F) {
                throttleReleaseStep = 0.3F;
                if (targetThrottleMotorSpeed > throttleMotorSpeed) {
                    throttleMotorSpeed += throttleReleaseStep;
                    if (throttleMotorSpeed > targetThrottleMotorSpeed) {
                        throttleMotorSpeed = targetThrottleMotorSpeed;
                    }
                } else if (targetThrottleMotorSpeed < throttleMotorSpeed) {
                    throttleMotorSpeed -= throttleReleaseStep;
                    if (throttleMotorSpeed < targetThrottleMotorSpeed) {
                        throttleMotorSpeed = targetThrottleMotorSpeed;
                    }
                }
                vehicle.applyThrottle(throttleMotorSpeed, 1.0F);
                if (throttleMotorSpeed == 0.0F) {
                    vehicle.disableEngine();
                }
            } else {
                throttleRampStep = 0.1F;
                if (targetThrottleMotorSpeed > throttleMotorSpeed) {
                    throttleMotorSpeed += throttleRampStep;
                    if (throttleMotorSpeed > targetThrottleMotorSpeed) {
                        throttleMotorSpeed = targetThrottleMotorSpeed;
                    }
                } else if (targetThrottleMotorSpeed < throttleMotorSpeed) {
                    throttleMotorSpeed -= throttleRampStep;
                    if (throttleMotorSpeed < targetThrottleMotorSpeed) {
                        throttleMotorSpeed = targetThrottleMotorSpeed;
                    }
                }
                vehicle.applyThrottle(throttleMotorSpeed, 1.0F);
            }
        }
        super.a_(glState, camera);
    }

    // Touch handling
    @Override
    public final boolean a_(org.andengine.e.b.a_2 touchEvent) {
        // Returns true whenever action 2 is allowed (phase 1), even if the event changed nothing,
        // and false otherwise.
        boolean m = false;
        if (isActionAllowed(2)) {
            touch: {
                if (grabTarget != null) {
                    switch (touchEvent.e()) {
                        case MotionEvent.ACTION_DOWN:
                            // Start drag rotation
                            grabAngleOffset = grabBody.getAngle() + (float) Math.atan2(anchor.x - touchEvent.b(), anchor.y - touchEvent.c());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            {
                                float a = (float) Math.atan2(anchor.x - touchEvent.b(), anchor.y - touchEvent.c());
                                grabBody.setTransform(grabBody.getPosition(), grabAngleOffset - a);
                                break;
                            }
                        default:
                            break;
                    }
                } else {
                    switch (touchEvent.e()) {
                        case MotionEvent.ACTION_DOWN:
                            touchCount++;
                            switch (touchCount) {
                                case 1:
                                    firstPointerId = touchEvent.d();
                                    firstTouch.x = touchEvent.b();
                                    firstTouch.y = touchEvent.c();
                                    break;
                                case 2:
                                    secondPointerId = touchEvent.d();
                                    secondTouch.x = touchEvent.b();
                                    secondTouch.y = touchEvent.c();
                                    pinchStartDistance = secondTouch.dst(firstTouch);
                                    pinchStartZoom = zoom;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // touchCount never drops below 0; with fewer than two pointers zoom is
                            // refreshed from camera.r().
                            touchCount--;
                            if (touchCount < 0) {
                                touchCount = 0;
                            }
                            if (touchCount < 2) {
                                zoom = camera.r();
                            }
                            break touch;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        default:
                            break touch;
                    }
                    // Pinch zoom with two pointers
                    if (touchCount > 1) {
                        if (touchEvent.d() == firstPointerId) {
                            firstTouch.x = touchEvent.b();
                            firstTouch.y = touchEvent.c();
                            m = true;
                        } else if (touchEvent.d() == secondPointerId) {
                            secondTouch.x = touchEvent.b();
                            secondTouch.y = touchEvent.c();
                            m = true;
                        }
                        if (m) {
                            // Spreading the fingers 100 pixels more than at the start makes d -100
                            // and adds 1 to the zoom, held between minZoom and maxZoom.
                            float d = pinchStartDistance - firstTouch.dst(secondTouch);
                            float ts = pinchStartZoom - d / 100.0F;
                            if (ts > maxZoom) {
                                ts = maxZoom;
                            } else if (ts < minZoom) {
                                ts = minZoom;
                            }
                            camera.b(ts);
                        }
                    }
                }
            }
            m = true;
        }
        return m;
    }

    // Picks the engine loop that matches the throttle input and switches to it.
    public final void updateEngineSound(float n) {
        // Input is clamped to the bar's limits first.
        if (n < this.knobForwardLimit) {
            n = this.knobForwardLimit;
        }
        else if (n > this.knobReverseLimit) {
            n = this.knobReverseLimit;
        }
        // After a crash only the idle band turns the engine on; any throttle position turns it
        // off.
        if (this.crashed) {
            if (n >= this.idleLowerBound && n < this.knobMaxY) {
                this.vehicle.enableEngine();
            }
            else {
                this.vehicle.disableEngine();
            }
        }
        else if (n < this.idleLowerBound) {
            // Below idleLowerBound: 100 pixels above it with a scale of 0.0711 gives a target of
            // about -7.1, whose row 7 is clamped to 5; a target of -2.5 picks row 2, and anything
            // above -1 picks row 1.
            final float n2 = (n - this.idleLowerBound) * this.forwardThrottleScale;
            if (!this.finished) {
                this.targetThrottleMotorSpeed = n2;
            }
            else {
                this.vehicle.disableEngine();
            }
            int n3 = 0 - (int)n2;
            if (n3 > 5) {
                n3 = 5;
            }
            else if (n3 <= 0) {
                n3 = 1;
            }
            if (this.engineSoundRow != n3) {
                this.engineLoopSounds[this.engineSoundRow][this.vehicle.soundType].f();
                this.engineLoopSounds[n3][this.vehicle.soundType].e();
                this.engineSoundRow = n3;
            }
        }
        else if (n > this.knobMaxY) {
            // Beyond knobMaxY the target is positive, at most 2.8 * 1.6 = 4.48, so the row stays
            // within 1 to 4.
            final float n4 = (n - this.knobMaxY) * this.reverseThrottleScale * this.highRevMultiplier;
            if (!this.finished) {
                this.targetThrottleMotorSpeed = n4;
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
            if (this.engineSoundRow != n5) {
                this.engineLoopSounds[this.engineSoundRow][this.vehicle.soundType].f();
                this.engineLoopSounds[n5][this.vehicle.soundType].e();
                this.engineSoundRow = n5;
            }
        }
        else {
            // Back in the idle band, the idle loop returns (row 0), and targetThrottleMotorSpeed and
            // the engine are reset.
            final int previousRow = this.engineSoundRow;
            final int defaultGas = 0;
            if (previousRow != defaultGas) {
                this.engineLoopSounds[this.engineSoundRow][this.vehicle.soundType].f();
                this.engineLoopSounds[defaultGas][this.vehicle.soundType].e();
                this.engineSoundRow = defaultGas;
            }
            this.targetThrottleMotorSpeed = 0.0f;
            this.vehicle.enableEngine();
        }
    }

    /**
     * Ignored while phase is 3. Otherwise it saves the current phase, pauses the clock, switches
     * to phase 2 and centres a text overlay on menuPlaque.
     */
    public final void showMessage(final String s) {
        if (this.phase != 3) {
            this.pauseStartTime = System.currentTimeMillis();
            this.clock.b = false;
            this.previousState = this.phase;
            // previousState keeps the phase to return to once the message is dismissed.
            this.setPhase(2);
            (this.messageSprite = new b_2(0.0f, 0.0f,
                    this.hudFont, "\n" + s.replace('|', '\n'),
                    new org.andengine.c.g.c(org.andengine.g.b_2.CENTER),
                    this.activity.s())).d(
                    this.menuPlaque.D() + this.menuPlaque.g / 2.0f - this.messageSprite.g / 2.0f,
                    this.menuPlaque.E() + this.menuPlaque.h / 2.0f - this.messageSprite.h / 2.0f);
            this.hud.b((org.andengine.c.c_2) this.messageSprite);
        }
    }

	/**
	 * Stops reeling, passes all 31 link connectors and bodies back to physicsWorld if a rope was
	 * built, removes ropeJoint, and with resetWinch shows the winch again and refreshes the
	 * controls.
	 */
	public final void detachRope(boolean resetWinch)
	{
		this.reelRate = 0.0F;
		if(this.isRopeAttached)
		{
			// The rope is made of 31 link bodies, each with its sprite.
			for(int i = 0; i < 31; i++)
			{
				this.physicsWorld.b(this.ropeLinkConnectors[i]);
				this.physicsWorld.a(this.ropeLinkBodies[i]);
				this.linkSprites[i].c(false);
			}
			this.isRopeAttached = false;
		}
		if(null != ropeJoint)
		{
			this.physicsWorld.a(this.ropeJoint);
			this.ropeJoint = null;
			if(resetWinch)
			{
				this.vehicle.setWinchVisible(true);
			}
		}
		if(resetWinch)
		{
			this.applyStateVisibility();
		}
	}

	/**
	 * While aiming, casts a ray from the tow anchor to the touch on each call. A usable hit whose
	 * hitFraction lies between 0.3 and 9, the bounds a_ uses for rope length, draws
	 * anchorIndicator from the hit to the touch and aimIndicator from the shackle to the hit;
	 * otherwise anchorIndicator runs from the shackle to the touch and aimIndicator gets c(false).
	 */
	public final boolean OnTouchRope(float touchX, float touchY)
	{
		if(false == isActionAllowed(9))
		{
			return(false);
		}
		if(null == ropeJoint)
		{
			if(null == anchorIndicator)
			{
				return(true);
			}
			this.vehicle.setWinchVisible(false);
			Vector2 ropeOrigin = this.getAnchorPoint();
			Vector2 touchPoint = new Vector2((touchX / 32.0F), (touchY / 32.0F));
			this.anchorPoint = new Vector2();
			// hitFraction is seeded with the distance to the touch plus 1, so an unchanged value
			// means the ray found nothing.
			float initialFraction = this.hitFraction = this.getAnchorPosition().dst(touchPoint) + 1.0F;
			this.physicsWorld.a(this.rayCastCallback, this.getAnchorPosition(), touchPoint);
			if(this.isContactDataActive() && (this.hitFraction != initialFraction) && !(this.hitFraction > 9.0F) && !(this.hitFraction < 0.3F))
			{
				this.anchorIndicator.a(this.anchorPoint.x * 32.0F, this.anchorPoint.y * 32.0F, touchX, touchY);
				this.aimIndicator.a(ropeOrigin.x, ropeOrigin.y, this.anchorPoint.x * 32.0F, this.anchorPoint.y * 32.0F);
				this.aimIndicator.c(true);
			}
			else
			{
				this.anchorIndicator.a(ropeOrigin.x, ropeOrigin.y, touchX, touchY);
				this.aimIndicator.c(false);
			}
			this.anchorPoint = null;
			this.contactData = null;
		}
		return(true);
	}

	/**
	 * Loads and caches a prop's polygons from gfx/game/props/<name>.xml. Vertex x and y are
	 * divided by 32 (and times 0.41667 with lowResScenery) into bodyShapes. When a polygon is
	 * complete, at the next polygon tag or the end, hitShapes gets it negated and sensorShapes
	 * gets that mirrored back in x, the original flipped in y. A failed read still caches the
	 * partly filled set.
	 */
	public final PolygonSet loadPropShapes(String propFileName)
	{
		PolygonSet localPolygonSet = (PolygonSet)this.propShapeCache.get(propFileName);
		if(localPolygonSet == null)
		{
			localPolygonSet = new PolygonSet();
			int localPolygonCount = countFixturePolygons("gfx/game/props/" + propFileName + ".xml");
			localPolygonSet.bodyShapes = new PolygonPoints[localPolygonCount];
			localPolygonSet.hitShapes = new PolygonPoints[localPolygonCount];
			localPolygonSet.sensorShapes = new PolygonPoints[localPolygonCount];
			android.content.res.AssetManager localAssets = this.activity.getAssets();
			try
			{
				java.io.InputStream localInputStream = localAssets.open("gfx/game/props/" + propFileName + ".xml");
				org.xmlpull.v1.XmlPullParser localXmlPullParser = org.xmlpull.v1.XmlPullParserFactory.newInstance().newPullParser();
				localXmlPullParser.setInput(localInputStream, "UTF-8");
				if(null != localXmlPullParser)
				{
					int i = 0;
					int j = 0;
					while(localXmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT)
					{
						int k = localXmlPullParser.getEventType();
						// Event type 2 is XmlPullParser.START_TAG.
						if(k == 2)
						{
							String str = localXmlPullParser.getName();
							if(str.equals("polygon"))
							{
								if(j != 0)
								{
									negateVertices(localPolygonSet.bodyShapes[(j - 1)].points, localPolygonSet.hitShapes[(j - 1)].points);
									mirrorVertices(localPolygonSet.hitShapes[(j - 1)].points, localPolygonSet.sensorShapes[(j - 1)].points);
								}
								localPolygonSet.bodyShapes[j] = new PolygonPoints();
								localPolygonSet.bodyShapes[j].points = new Vector2[Integer.parseInt(localXmlPullParser.getAttributeValue(null, "numVertexes"))];
								localPolygonSet.hitShapes[j] = new PolygonPoints();
								localPolygonSet.hitShapes[j].points = new Vector2[Integer.parseInt(localXmlPullParser.getAttributeValue(null, "numVertexes"))];
								localPolygonSet.sensorShapes[j] = new PolygonPoints();
								localPolygonSet.sensorShapes[j].points = new Vector2[Integer.parseInt(localXmlPullParser.getAttributeValue(null, "numVertexes"))];
								j++;
								i = 0;
							}
							if(str.equals("vertex"))
							{
								Vector2[] polygonVertices = localPolygonSet.bodyShapes[(j - 1)].points;
								float f1 = Float.parseFloat(localXmlPullParser.getAttributeValue(null, "x")) / 32.0F * (((Adventures4x4Activity)this.activity).lowResScenery ? 0.41667F : 1.0F);
								float f2 = Float.parseFloat(localXmlPullParser.getAttributeValue(null, "y")) / 32.0F * (((Adventures4x4Activity)this.activity).lowResScenery ? 0.41667F : 1.0F);
								polygonVertices[i] = new Vector2(f1, f2);
								i++;
							}
						}
						localXmlPullParser.next();
					}
					if(j != 0)
					{
						negateVertices(localPolygonSet.bodyShapes[(j - 1)].points, localPolygonSet.hitShapes[(j - 1)].points);
						Vector2[] polygonVertices = localPolygonSet.hitShapes[(j - 1)].points;
						PolygonPoints[] sensorPolygons = localPolygonSet.sensorShapes;
						j--;
						mirrorVertices(polygonVertices, sensorPolygons[j].points);
					}
				}
			}
			catch(java.io.IOException localIOException)
			{
				localIOException.printStackTrace();
			}
			catch(XmlPullParserException localXmlPullParserException)
			{
				localXmlPullParserException.printStackTrace();
			}
			this.propShapeCache.put(propFileName, localPolygonSet);
		}
		return(localPolygonSet);
	}

	//-------------------------------------------------------------------------------
	/**
	 * Fires the rope towards the touched point. If the ray hits a body within range,
	 * a chain of cable segments is built between that body and the vehicle.
	 **/
    //-------------------------------------------------------------------------------
	public final boolean shootRope(float xPos, float yPos) {
		
		if (!isActionAllowed(9)) {
		    return false;
		} else {
		    
			//Resetting the aim indicator
			c(anchorIndicator);
			anchorIndicator = null;
			c(aimIndicator);
			aimIndicator = null;
			anchorPoint = new Vector2();
			
			//Measure touch coordinates in meters; end point of the path being analyzed
			Vector2 point2 = new Vector2(xPos/32f, yPos/32f);

			//Distance between the vehicle and the touched point, plus a margin
			float oldDist = getAnchorPosition().dst(point2) + 1;

			//fire a ray for testing
			hitFraction = oldDist;
			physicsWorld.a(rayCastCallback, getAnchorPosition(), point2);

			//The callback stores the closest hit in anchorPoint, contactData and hitFraction
			if(hitFraction < oldDist && isContactDataActive()) {

				if(ropeJoint == null) {
					ropeSnapped = false;
					
					//Account for the rotation of the vehicle
		            float relLocalX = (0.0f - vehicle.lengthMetres/2.0f + (vehicle.towShackle.x)* vehicle.scale/32f);
		            float relLocalY = (0.0f - vehicle.chassisHeight/2.0f + (vehicle.towShackle.y)* vehicle.scale/32f);
		            float rel_angle = vehicle.chassisBody.getAngle();
		            float relX = FloatMath.cos(rel_angle) * relLocalX - FloatMath.sin(rel_angle)*relLocalY ;
		            float relY = relLocalY * FloatMath.cos(rel_angle) + relLocalX * FloatMath.sin(rel_angle);
		        
					Vector2 point1 = new Vector2(vehicle.chassisBody.getPosition().x + relX, relY + vehicle.chassisBody.getPosition().y);
					Vector2 testPoint = new Vector2(anchorPoint.x, anchorPoint.y);
					float ropeDist = point1.dst(testPoint);

					float ropeSize = 0.3f;

					//The rope is limited to 30 segments
					if (!((ropeDist / ropeSize) > 30f)) {
						RopeJointDef ropeJointDef = new RopeJointDef();

						ropeJointDef.collideConnected = true;
						ropeJointDef.bodyA = vehicle.chassisBody;
						ropeJointDef.bodyB = contactData.body;

						// A rope tied to winchPoleBody gets the longer overload allowance in a_.
						if (contactData.body == winchPoleBody) {
							attachedToGround = true;
						} else {
							attachedToGround = false;
						}

						ropeJointDef.localAnchorA.set(vehicle.chassisBody.getLocalPoint(point1));
						ropeJointDef.localAnchorB.set(ropeJointDef.bodyB.getLocalPoint(anchorPoint));
						ropeJointDef.maxLength = point1.dst(testPoint);
						
						ropeJoint = (RopeJoint) physicsWorld
								.a(ropeJointDef);

						//Step between two segments along the rope
						float x_diff = point1.x - anchorPoint.x;
						float y_diff = point1.y - anchorPoint.y;
						// x_diff_cr, y_diff_cr is a 0.3-long step from the anchor toward the
						// vehicle.
						float x_diff_cr = ropeSize * x_diff / ropeJointDef.maxLength;
						float y_diff_cr = ropeSize * y_diff / ropeJointDef.maxLength;

						//Number of segments that actually form the rope
						int baseSegment = (int) (ropeJointDef.maxLength / ropeSize) + 1;
						float widthFactor = 1f/((((Adventures4x4Activity) activity)
								.propsAssets.a("cable.png").b()/0.3f)/32f);

						// atan gives the rope angle within half a turn; a vertical rope (x_diff 0)
						// gives plus or minus pi / 2.
						float addAngle = (float) Math.atan(y_diff / x_diff);

						float slideVar_x = 0;
						float slideVar_y = 0;
						Body previousBody = null;
						for (int ii = 0; ii < 31; ii++) {
							linkSprites[ii].g(widthFactor);
							linkSprites[ii].d((anchorPoint.x + x_diff_cr / 2 +
								slideVar_x)*32f, (anchorPoint.y + y_diff_cr / 2 + slideVar_y)*32f);
							ropeLinkBodies[ii] = org.andengine.d.a.a.d.a(
									physicsWorld, linkSprites[ii], BodyType.DynamicBody, cableFixtureDef);
							// Every slot is created with the same fixture, so ropeLinkDensities keeps
							// each density to restore it when the slot is reused as an active
							// segment.
							ropeLinkDensity = ropeLinkBodies[ii].getFixtureList().get(0).getDensity();
							ropeLinkDensities[ii] = ropeLinkBodies[ii].getFixtureList().get(0).getDensity();
							ropeLinkConnectors[ii] = new org.andengine.d.a.a.b(linkSprites[ii], ropeLinkBodies[ii],
										true);

							physicsWorld.a(ropeLinkConnectors[ii]);
							ropeLinkBodies[ii].setTransform(anchorPoint.x + x_diff_cr / 2 +
								slideVar_x, anchorPoint.y + y_diff_cr / 2 + slideVar_y, addAngle);
							//slightly longer sprites close the gaps between segments
							linkSprites[ii].f(widthFactor*1.1f);

							RevoluteJointDef rjd = new RevoluteJointDef();
							if (ii == 0) {
								rjd.initialize(contactData.body,
										ropeLinkBodies[ii], anchorPoint);
								rjd.enableMotor = false;
								rjd.enableLimit = false;
								rjd.collideConnected = false;
								ropeLinkBodies[ii].getFixtureList().get(0).setSensor(false);
								linkSprites[ii].c(true);
							} else {
								Vector2 segmentNode = new Vector2(anchorPoint.x + x_diff_cr / 2 +
										slideVar_x - x_diff_cr / 2, anchorPoint.y + y_diff_cr / 2 + slideVar_y - y_diff_cr / 2);
								rjd.initialize(previousBody,
										ropeLinkBodies[ii], segmentNode);
								rjd.enableMotor = false;
								rjd.enableLimit = false;
								rjd.collideConnected = false;
								
								//Unused segments become weightless, invisible sensors
								if(ii >= baseSegment) { 
									ropeLinkBodies[ii].getFixtureList().get(0).setSensor(true);
									linkSprites[ii].c(false);
									ropeLinkBodies[ii].setGravityScale(0.0f);
									ropeLinkBodies[ii].getFixtureList().get(0).setDensity(0.0000001f);
									ropeLinkBodies[ii].resetMassData();
								} else {
									ropeLinkBodies[ii].getFixtureList().get(0).setSensor(false);
									linkSprites[ii].c(true);
									ropeLinkBodies[ii].setGravityScale(1.0f);
									ropeLinkBodies[ii].getFixtureList().get(0).setDensity(ropeLinkDensities[ii]);
									ropeLinkBodies[ii].resetMassData();
								}
							}

							ropeLinkJoints[ii] = (RevoluteJoint) physicsWorld.a(rjd);
							
							previousBody = ropeLinkBodies[ii];
							ropeEndLink = ii;
							
							slideVar_x += x_diff_cr;
							slideVar_y += y_diff_cr;
						}
						
						// The joint to the chassis goes on the last active link, baseSegment - 1,
						// at the shackle point.
						int lastIndex = baseSegment - 1;

						RevoluteJointDef rjd = new RevoluteJointDef();
						rjd.initialize(ropeLinkBodies[lastIndex],
								vehicle.chassisBody, point1);
						rjd.enableMotor = false;
						rjd.enableLimit = false;
						rjd.collideConnected = false;
						endJoint = (RevoluteJoint) physicsWorld.a(rjd);
						isRopeAttached = true;
						
						applyStateVisibility();
					}
				}
			} else {
				vehicle.setWinchVisible(true);
			}
		}
		anchorPoint = null;
		contactData = null;
		return true;
	}

	protected final void postUiTask() {
		// Hands GameOptionsDialogRunnable to the UI thread.
		activity.runOnUiThread(new GameOptionsDialogRunnable(this));
	}

	//Screenshot for the current level
	protected final void takeScreenshot() {
		
		final int oldPhase = phase;
		// Phase 7 is held only while capturing; ResourceCallback gets oldPhase to restore
		// it.
		phase = 7;
		applyStateVisibility();
		
		org.andengine.c.h.a pixelsWriter = new org.andengine.c.h.a();
		b(hud);
		b(pixelsWriter);
		
		// The file name carries the current time in milliseconds, so each capture gets its own
		// file.
		String fileName = "Screen_" + System.currentTimeMillis() + ".png";
			
		File file = new File(org.andengine.g.a_2.a(activity, fileName));
		file.getParentFile().mkdirs();
			
		// The capture size is the scene less the padding on both sides.
		int width = this.width - (int)(paddingX*2);
		int height = this.height - (int)(paddingY*2);
	
		String filePath = org.andengine.g.a_2.a(activity, fileName);
		ResourceCallback proc = new ResourceCallback(this, oldPhase, fileName);
		pixelsWriter.a_4 = filePath;
		pixelsWriter.c = proc;

		// The capture helper is given 0, 0, width and height in its a to d fields and the writer
		// in f; ResourceCallback gets oldPhase and the file name.
		org.andengine.c.h.c pixelsProc = pixelsWriter.b;
		pixelsProc.a = 0;
		pixelsProc.b = 0;
		pixelsProc.c = width;
		pixelsProc.d = height;
		pixelsProc.f = pixelsWriter;
		pixelsProc.e = true;
	}

	//-------------------------------------------------------------------------------
	//this is part of the intro animation
	//-------------------------------------------------------------------------------
	public final void advanceCountdown(){
		float progressionSpeed = 0.5f;
		// countdownStep walks the countdown: 0 to 2 show 3-2-1, 3 starts the race, 4 hides the
		// exit button. Calls stop being scheduled once it reaches 5.
		switch(countdownStep){
			case 0:
				countdownThree.c(true);
				beep321Sound.e();	
				break;
			case 1:
				countdownThree.c(false);
				countdownTwo.c(true);
				beep321Sound.e();
				break;
			case 2:
				countdownTwo.c(false);
				countdownOne.c(true);
				beep321Sound.e();	
				break;
			case 3:
				//phase set to 1 - running
				phase = 1;
				applyStateVisibility();
				
				countdownOne.c(false);
				countdownGo.c(true);
				beepGoSound.e();	
				
				// Both damage cooldowns (chassis and engine) run for the first second after go.
				chassisDamageCooldownUntil = System.currentTimeMillis() + 1000L;
				engineDamageCooldownUntil = System.currentTimeMillis() + 1000L;
				attempts = 0;
				
				progressionSpeed = 1.0f;
				raceStartTime = System.currentTimeMillis();
				break;
			case 4:
				countdownGo.c(false);
				break;
			default:
				break;
			}
			// Steps 0 to 2 and 4 come 0.5 s apart and step 4 follows step 3 after 1 s, so "go"
			// stays up for a second.
			countdownStep++;
			if(countdownStep < 5){
				a(new org.andengine.b.b.c.b(progressionSpeed, 
					false, new LevelReloadCallback(this)));
			}	
	}

	//-------------------------------------------------------------------------------
	//Shows the remaining countdown time; it goes negative once the time is up
	//-------------------------------------------------------------------------------
	public final void updateCountdown() {
		String timeString = "";
		
		// Elapsed whole seconds; an hour or more shows "--:--".
		long timeVar = (System.currentTimeMillis() - raceStartTime)/1000L;
		if(timeVar >= 60*60) {
			timeString = "--:--";
		} else {
			// A 90-second limit after 100 seconds leaves -10, shown as "-00:10".
			long countdownTime = timeLimitSeconds - timeVar;
			boolean positiveCountdown = true;
			
			if(countdownTime < 0) {
				positiveCountdown = false;
				countdownTime = Math.abs(countdownTime);
			}
			
			long minutes = countdownTime / 60;
			long seconds = countdownTime % 60;
			
			if (minutes <= 9) {
				if (seconds <= 9) {
					timeString = "0" + minutes + ":0" + seconds;
				} else {
					timeString = "0" + minutes + ":" + seconds;
				}
			} else {
				if (seconds <= 9) {
					timeString = minutes + ":0" + seconds;
				} else {
					timeString = minutes + ":" + seconds;
				}
			}
			
			if(!positiveCountdown){
				timeString = "-" + timeString;
			}
		}
		
		timerText.a(
				timeString);
	}

	//-------------------------------------------------------------------------------
	//Shows the elapsed time and switches the medal indicator as the medal times pass
	//-------------------------------------------------------------------------------
	public final void updateElapsedTime() {
		String timeString = "";
		// Elapsed whole seconds since the start, formatted like formatTime.
		long timeVar = (System.currentTimeMillis() - raceStartTime)/1000L;		

		if(timeVar >= 60*60) {
			timeString = "--:--";
		} else {
			long minutes = timeVar / 60;
			long seconds = timeVar % 60;
			if (minutes > 9) {
				if (seconds > 9) {
					timeString = minutes + ":" + seconds;
				} else {
					timeString = minutes + ":0" + seconds;
				}
			} else {
				if (seconds > 9) {
					timeString = "0" + minutes + ":" + seconds;
				} else {
					timeString = "0" + minutes + ":0" + seconds;
				}
			}
			
			// With medal times 60, 90 and 120, at 75 s gold's text gets c(false) and silver's
			// c(true), at 100 s silver's c(false) and bronze's c(true), and past 120 bronze's
			// c(false).
			if(timeVar > goldTime && timeVar <= silverTime){
				//gold time passed
				goldTimeText.c(false);
				silverTimeText.c(true);
			} else if(timeVar > silverTime && timeVar <= bronzeTime){
				//silver time passed
				silverTimeText.c(false);
				bronzeTimeText.c(true);				
			} else if(timeVar > bronzeTime){
				bronzeTimeText.c(false);		
			}
		}
		
		timerText.a(timeString);
	}

	//-------------------------------------------------------------------------------
	//Moves on to the next level whose requirement is met.
	//-------------------------------------------------------------------------------
	final void advanceToNextTrail(){
		LevelData nextLevel = gameState.next;
		if(nextLevel != null) {
			if(!nextLevel.locked){
				boolean nextLevelFound = true;
				if(!nextLevel.hasForcedVehicle){
					nextLevelFound = false;
					
					// Skips past levels whose equipment the vehicle lacks. It stops at the first
					// level it can play, a locked trail, or the end of the list.
					do{
						switch(nextLevel.gameType){
						case 1: nextLevelFound = ((Adventures4x4Activity) activity)
							.gameManager.levelSelectScene.hasTowBall;
						break;
						case 2: nextLevelFound = ((Adventures4x4Activity) activity)
							.gameManager.levelSelectScene.hasStandardOption;
						break;
						case 3: nextLevelFound = 
							((Adventures4x4Activity) activity).gameManager.levelSelectScene.isTowVehicle
						&& 	((Adventures4x4Activity) activity).gameManager.levelSelectScene.hasTowRope;	
						break;
						default:
							nextLevelFound = true;
						break;
						}
						if(!nextLevelFound){
							nextLevel = nextLevel.next;
						}
					} while(!nextLevelFound && nextLevel != null && !nextLevel.locked);
				} else {
					nextLevelFound = true;
				}
				
				// True means a level to move to was found; false shows a toast naming the
				// requirement instead.
				if(nextLevelFound){
					saveStats();
	
					// Without the full game the next level is handed to upgradeScene with
					// pendingShowAd and the scene is left through startSceneTransition(true); with
					// it the scene is torn down in place and loadLevel(false, nextLevel) starts
					// the next trail at once.
					if(!((Adventures4x4Activity)activity).fullGameUnlocked) {
						((Adventures4x4Activity)activity).gameManager.upgradeScene.level = nextLevel;
						((Adventures4x4Activity)activity).gameManager.upgradeScene.pendingShowAd = true;				
						startSceneTransition(true);
						// A level with a forced vehicle saves that vehicle for the trophy and sets
						// autoPlay; otherwise autoPlay is cleared.
						if(nextLevel.hasForcedVehicle){
							((Adventures4x4Activity) activity)
							.gameManager.levelSelectScene.saveVehicleTrophyIfValid(nextLevel.forcedVehicle, 
								false);	
							((Adventures4x4Activity) activity).autoPlay = true;
						} else {
							((Adventures4x4Activity) activity)
							.autoPlay = false;
						}
					} else {
						startSceneTransition(false);
						if(nextLevel.hasForcedVehicle){
							((Adventures4x4Activity) activity).gameManager.levelSelectScene.saveVehicleTrophyIfValid(nextLevel.forcedVehicle, 
								false);	
							((Adventures4x4Activity) activity).autoPlay = true;
						} else {
							((Adventures4x4Activity) activity)
							.autoPlay = false;
						}
						loadLevel(false, nextLevel);
					}
				} else {
					activity.runOnUiThread(
						new NextTrailRequirementToast(this));
				}
			}
		}
	}

	/**
	 * Saves the counters, tears down without leaving the scene and reloads gameState with restart
	 * true, so the luggage items are kept.
	 */
	final void resetLevel(){
		saveStats();
		startSceneTransition(false);
		loadLevel(true, gameState);
	}

    /**
     * Works out one boolean per control for the current phase, passes it to each control's c, and
     * registers or unregisters touch areas through hud.a and hud.b only when the matching *Shown
     * flag changes, so no area is registered twice. It also places the buttons for phases 2, 3 and
     * 6.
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
        // 16 scaled units of margin, used for the restart button in phase 6.
        float margin = 16.0F * ((Adventures4x4Activity) activity).scaleFactor;
        int logoVisible;
        int playstoreVisible;
        int statusVisible;
        boolean showCollectibles;
        int hudTextVisible;
        boolean showAccelerateButton;
        int brakeVisible;
        boolean showRopeButtons;
        int hintsVisible;
        boolean showGearButton;
        boolean showCameraButton;
        switch (phase) {
            case 0:
                showPauseButton = true;
                showMusicButton = false;
                showRopeButtons = false;
                hintsVisible = 0;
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
                // The gear button appears only for vehicleId values other than 0, 14 and 15, and
                // the rope buttons for kinds other than 0 and 14, and only while a rope joint
                // exists and is still attached.
                showGearButton = (vehicleId != 0 && vehicleId != 14 && vehicleId != 15 ? 1 : 0) != 0 ? true : gearButtonDefault;
                showRopeButtons = ropeJoint != null && (vehicleId != 0 && vehicleId != 14 ? 1 : 0) != 0 && !ropeSnapped ? true : ropeButtonsDefault;
                showCameraButton = ((Adventures4x4Activity) activity).showCameraButton;
                showPauseButton = true;
                showMusicButton = false;
                hintsVisible = 1;
                logoVisible = 0;
                showHintButton = false;
                playstoreVisible = 0;
                statusVisible = 1;
                showNextButton = false;
                break;
            case 2:
                this.continueButton.d(menuPlaque.D() + menuPlaque.g - menuPlaqueRight.g - this.continueButton.g * 1.2F, menuPlaque.E() + menuPlaqueTop.h + this.continueButton.g * 0.2F);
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
                hintsVisible = 0;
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
                    logoSprite.d(logoPosition.x, logoPosition.y);
                    if (!alternateView) {
                        showMusicButton = true;
                    } else {
                        showNextButton = true;
                    }
                    // Phase 3 lines the buttons up leftward from continue, 1.4 widths each: sound,
                    // restart, menu; music and next share the slot left of menu and alternateView
                    // decides which one is used.
                    org.andengine.c.f.e button = this.continueButton;
                    float buttonX = resultPlaque.D() + resultPlaque.g - resultPlaqueRight.g - this.continueButton.g * 1.4F;
                    float panelY = resultPlaque.E();
                    // vertically centred on the pause panel
                    button.d(buttonX, resultPlaque.h / 2.0F + panelY
                            - ((Adventures4x4Activity) activity).assetGroupMain.a("button_pause_continue.png").c() / 2.0F);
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
                    hintsVisible = 0;
                    showGearButton = false;
                    showCameraButton = false;
                    break;
                }
            case 4:
                showAccelerateButton = true;
                brakeVisible = 1;
                showMusicButton = false;
                showRopeButtons = false;
                hintsVisible = 0;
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
                hintsVisible = 0;
                break;
            case 6:
                {
                    showPausePanel = true;
                    showSoundButton = true;
                    showRestartButton = true;
                    // Phase 6 offers hintButton only in normal play when a next level exists and
                    // is unlocked.
                    if (gameState != null && challengeType == 0 && gameState.next != null && !gameState.next.locked) {
                        showHintButton = true;
                    }
                    restartButton.d(resultPlaque.D() + resultPlaqueRight.D() - restartButton.g - margin, resultPlaque.E() + resultPlaqueTop.E());
                    org.andengine.c.f.e button = this.soundButton;
                    float buttonX = restartButton.D();
                    float panelY = resultPlaque.E();
                    button.d(buttonX, resultPlaque.h / 2.0F + panelY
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
                hintsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                showCameraButton = false;
                break;
            // Phase 7 puts the logo in its corner and the playstore sprite on for the screenshot.
            case 7:
                logoSprite.d(logoCornerPosition.x, logoCornerPosition.y);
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
                hintsVisible = 0;
                showNextButton = false;
                showGearButton = false;
                break;
        }
        // hudDisabled forces the pause button, knob, speed bar, timer and health panel off in
        // every phase.
        pauseButton.c(showPauseButton && !((Adventures4x4Activity) activity).hudDisabled);
        this.continueButton.c(showContinueButton);
        hintButton.c(showHintButton);
        restartButton.c(showRestartButton);
        menuButton.c(showMenuButton);
        musicButton.c(showMusicButton);
        nextButton.c(showNextButton);
        this.soundButton.c(showSoundButton);
        throttleKnob.c(showAccelerateButton && !((Adventures4x4Activity) activity).hudDisabled);
        speedBar.c(brakeVisible != 0 && !((Adventures4x4Activity) activity).hudDisabled);
        resultPlaque.c(showPausePanel);
        timerText.c(hudTextVisible != 0 && !((Adventures4x4Activity) activity).hudDisabled);
        menuPlaque.c(showInfoPanel);
        healthPanel.c(statusVisible != 0 && !((Adventures4x4Activity) activity).hudDisabled);
        ropeButtonLeft.c(showRopeButtons);
        ropeButtonCenter.c(showRopeButtons);
        ropeButtonRight.c(showRopeButtons);
        gearButton.c(showGearButton);
        cameraButton.c(showCameraButton);
        for (PropLoader collectible : (ArrayList<PropLoader>) luggageItems) {
            collectible.container.c(showCollectibles);
        }
        // Only trail hints already shown and not yet passed are shown again; hidden phases hide
        // every hint.
        for (SceneObjectConfig hint : (ArrayList<SceneObjectConfig>) hintPrompts) {
            if (hintsVisible != 0) {
                if (hint.shown && !hint.expired) {
                    hint.label.c(true);
                    if (hint.arrowSprite != null) {
                        hint.arrowSprite.c(true);
                    }
                }
                continue;
            }
            hint.label.c(false);
            if (hint.arrowSprite != null) {
                hint.arrowSprite.c(false);
            }
        }
        // touch areas are registered only while their control is visible
        if (showGearButton) {
            if (!gearButtonShown) {
                hud.a((org.andengine.c.d.d) gearButton);
            }
        } else if (gearButtonShown) {
            hud.b((org.andengine.c.d.d) gearButton);
        }
        gearButtonShown = showGearButton;
        if (showCameraButton) {
            if (!cameraButtonShown) {
                hud.a((org.andengine.c.d.d) cameraButton);
            }
        } else if (cameraButtonShown) {
            hud.b((org.andengine.c.d.d) cameraButton);
        }
        cameraButtonShown = showCameraButton;
        if (showRopeButtons) {
            if (!ropeButtonsShown) {
                hud.a((org.andengine.c.d.d) ropeButtonLeft);
                hud.a((org.andengine.c.d.d) ropeButtonCenter);
                hud.a((org.andengine.c.d.d) ropeButtonRight);
            }
        } else if (ropeButtonsShown) {
            hud.b((org.andengine.c.d.d) ropeButtonLeft);
            hud.b((org.andengine.c.d.d) ropeButtonCenter);
            hud.b((org.andengine.c.d.d) ropeButtonRight);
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
                hud.a((org.andengine.c.d.d) pauseButton);
            }
        } else if (pauseButtonShown) {
            hud.b((org.andengine.c.d.d) pauseButton);
        }
        pauseButtonShown = showPauseButton;
        if (showContinueButton) {
            if (!continueButtonShown) {
                hud.a((org.andengine.c.d.d) this.continueButton);
            }
        } else if (continueButtonShown) {
            hud.b((org.andengine.c.d.d) this.continueButton);
        }
        continueButtonShown = showContinueButton;
        if (showRestartButton) {
            if (!restartButtonShown) {
                hud.a((org.andengine.c.d.d) restartButton);
            }
        } else if (restartButtonShown) {
            hud.b((org.andengine.c.d.d) restartButton);
        }
        restartButtonShown = showRestartButton;
        if (showMenuButton) {
            if (!menuButtonShown) {
                hud.a((org.andengine.c.d.d) menuButton);
            }
        } else if (menuButtonShown) {
            hud.b((org.andengine.c.d.d) menuButton);
        }
        menuButtonShown = showMenuButton;
        if (showMusicButton) {
            if (!musicButtonShown) {
                hud.a((org.andengine.c.d.d) musicButton);
            }
        } else if (musicButtonShown) {
            hud.b((org.andengine.c.d.d) musicButton);
        }
        musicButtonShown = showMusicButton;
        if (showNextButton) {
            if (!nextButtonShown) {
                hud.a((org.andengine.c.d.d) nextButton);
            }
        } else if (nextButtonShown) {
            hud.b((org.andengine.c.d.d) nextButton);
        }
        nextButtonShown = showNextButton;
        if (showSoundButton) {
            if (!soundButtonShown) {
                hud.a((org.andengine.c.d.d) this.soundButton);
            }
        } else if (soundButtonShown) {
            hud.b((org.andengine.c.d.d) this.soundButton);
        }
        soundButtonShown = showSoundButton;
        if (showHintButton) {
            if (!hintButtonShown) {
                hud.a((org.andengine.c.d.d) hintButton);
            }
        } else if (hintButtonShown) {
            hud.b((org.andengine.c.d.d) hintButton);
        }
        hintButtonShown = showHintButton;
        // The speed bar's touch area follows showAccelerateButton, tracked in brakeButtonShown.
        if (showAccelerateButton) {
            if (!brakeButtonShown) {
                hud.a((org.andengine.c.d.d) speedBar);
            }
        } else if (brakeButtonShown) {
            hud.b((org.andengine.c.d.d) speedBar);
        }
        brakeButtonShown = showAccelerateButton;
    }

    /**
     * Passes 0.609 or 0.2 of gearButton's h to the lever's d and switches the vehicle's steerStart
     * and throttleStart between the target pair (high gear) and steerScale with steerLimit (low
     * gear), then calls applyThrottle with the current throttle and powerInput.
     */
    protected final void applyGearRatio() {
        if (highGear) {
            gearLever.d(gearButton.h * 0.609F);
        } else {
            gearLever.d(gearButton.h * 0.2F);
        }
        GameController car = vehicle;
        if (highGear) {
            car.steerStart = car.steerTarget;
            car.throttleStart = car.throttleTarget;
        } else {
            car.steerStart = car.steerScale;
            car.throttleStart = car.steerLimit;
        }
        car.applyThrottle(car.throttle, car.powerInput);
    }

    /**
     * Pausing records the start time and phase; resuming adds the paused span to the race start
     * time so it is left out of the elapsed time. Phase 2 is treated as paused too, and leaving it
     * also queues the scene disposal task.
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
            // Pausing for 5 s moves raceStartTime 5000 ms later, so the timer resumes where it
            // stopped.
            raceStartTime += System.currentTimeMillis() - pauseStartTime;
            clock.b = true;
            phase = previousState;
            applyStateVisibility();
            d(false);
        }
    }

    /**
     * Calls updateFace and, unless simplePhysics, drives the torso joint by the chassis sprite's
     * F(): beyond 12 either way the motor runs at 0.3 or -0.3 with torque 0.4, and level gives
     * speed 0 with torque 0.08. tiltState keeps the motor from being reset on every call.
     */
    public final void updateSteering() {
        vehicle.updateFace();
        if (!((Adventures4x4Activity) activity).simplePhysics) {
            float angle = vehicle.chassisSprite.F();
            // 0 = tilted one way, 1 = level, 2 = tilted the other way
            int tilt;
            if (!vehicle.inputLocked) {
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
            if (tilt != tiltState) {
                tiltState = tilt;
                switch (tilt) {
                    case 0:
                        vehicle.torsoJoint.enableMotor(true);
                        vehicle.torsoJoint.setMaxMotorTorque(0.4F);
                        vehicle.torsoJoint.setMotorSpeed(0.3F);
                        break;
                    case 2:
                        vehicle.torsoJoint.enableMotor(true);
                        vehicle.torsoJoint.setMaxMotorTorque(0.4F);
                        vehicle.torsoJoint.setMotorSpeed(-0.3F);
                        break;
                    default:
                        vehicle.torsoJoint.setMotorSpeed(0.0F);
                        vehicle.torsoJoint.setMaxMotorTorque(0.08F);
                        break;
                }
            }
        }
    }

    /**
     * Scores the finished run and opens the results. Trophy challenges are scored here: they fail
     * on time, a missed checkpoint or lost cargo, pay 100, 200 or 300 times bonusFactor for a new
     * medal or the flat bonus otherwise, and record best time, attempts, win or loss and the medal
     * key. Normal levels go to showResultInfo and procedural ones to showStartInfo. Every path
     * then saves track stats, enters phase 6, sets the camera and stops the engine loops.
     */
    public final void finishTrack() {
        if (challengeType != 0) {
            long bestTime = 0L;
            int medalOwned = 0;
            long attempts = 0L;
            widgetPressed = false;
            SQLiteDatabase readableDatabase = new GameDatabaseHelper(activity.getBaseContext()).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("SELECT Key,Value FROM TrackState WHERE id_track=? AND profile_id="
                    + ((Adventures4x4Activity) activity).profileId, new String[] { text });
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
            for (PropLoader collectible : (ArrayList<PropLoader>) luggageItems) {
                if (collectible.placed) {
                    collectedCount++;
                }
            }
            if (collectedCount != 0) {
                ((Adventures4x4Activity) activity).saveStatistic(13, collectedCount, writableDatabase);
            }
            // The cargo loop ends at the first entry that is not dead; any such entry fails the
            // run as cargoLost.
            checkCargo: {
                if (timeLimitSeconds < raceSeconds) {
                    failedByTime = true;
                } else if (missedCheckpoints > 0) {
                    failedByPenalty = true;
                } else {
                    trackWon = true;
                    if (gameType == 1 || gameType == 2) {
                        Iterator iterator = cargoList.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break checkCargo;
                            }
                        } while (((BodyData) iterator.next()).dead);
                        cargoLost = true;
                        trackWon = false;
                    }
                }
            }
            bonusPoints = 0;
            if (trackWon && !cheatsUsed) {
                // A challenge medal already held pays altBonusFactor * 25 instead, 75 by default.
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
            ((Adventures4x4Activity) activity).gameManager.levelSelectScene.addCredits(bonusPoints);
            ((Adventures4x4Activity) activity).gameManager.refreshCreditLabels();
            if (!hasModifiers && (bestTime == 0L || bestTime > raceSeconds)) {
                writableDatabase.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
                        + ((Adventures4x4Activity) activity).profileId + ",?,0,'" + raceSeconds + "');",
                        new Object[] { text });
            }
            writableDatabase.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
                    + ((Adventures4x4Activity) activity).profileId + ",?,1,'" + attempts + "');",
                    new Object[] { text });
            if (!hasModifiers) {
                if (trackWon) {
                    ((Adventures4x4Activity) activity).saveStatistic(4, 1, writableDatabase);
                } else {
                    ((Adventures4x4Activity) activity).saveStatistic(18, 1, writableDatabase);
                }
            }
            // Winning a non-procedural trophy run applies the unlock for its level and sets Key 3,
            // 4 or 5 to '1'.
            if (trackWon && !hasModifiers && !text.equals("procedural")) {
                int medalKey;
                switch (challengeType) {
                    case 2:
                        ((Adventures4x4Activity) activity).gameManager.levelSelectScene.applyTrackUnlocks(text, false, true, false, 0);
                        medalKey = 4;
                        break;
                    case 3:
                        ((Adventures4x4Activity) activity).gameManager.levelSelectScene.applyTrackUnlocks(text, false, false, true, 0);
                        medalKey = 5;
                        break;
                    default:
                        ((Adventures4x4Activity) activity).gameManager.levelSelectScene.applyTrackUnlocks(text, true, false, false, 0);
                        medalKey = 3;
                        break;
                }
                writableDatabase.execSQL("INSERT OR REPLACE INTO TrackState (profile_id, id_track, Key, Value) VALUES ("
                        + ((Adventures4x4Activity) activity).profileId + ",?," + medalKey + ",'1');",
                        new Object[] { text });
            }
            writableDatabase.close();
            String labelsStart = new StringBuilder(String.valueOf("\n")).append("Driving time\n").toString();
            String labels = new StringBuilder(String.valueOf(labelsStart)).append("Target time\n").toString();
            int type = gameType;
            String drivingText = formatTime(raceSeconds);
            String valuesStart = new StringBuilder(String.valueOf("\n")).append(drivingText).toString();
            String valuesMiddle = new StringBuilder(String.valueOf(valuesStart)).append("\n").toString();
            String values = new StringBuilder(String.valueOf(valuesMiddle)).append(formatTime(timeLimitSeconds)).toString();
            switch (gameType) {
                case 1:
                case 2:
                    for (BodyData cargo : (ArrayList<BodyData>) cargoList) {
                        boolean delivered = cargo.dead;
                    }
                    break;
                default:
                    break;
            }
            float spacing = ((Adventures4x4Activity) activity).scaleFactor * 128.0F;
            titleText.a(labels);
            timeText.d(spacing + (titleText.D() + titleText.g), titleText.E());
            timeText.a(values);
            timeText.c(true);
            float labelsWidth = titleText.g;
            float valuesWidth = timeText.g;
            if (((Adventures4x4Activity) activity).gameManager.levelSelectScene != null) {
                ((Adventures4x4Activity) activity).gameManager.levelSelectScene.addCredits(0);
            }
            resultStep = 0;
            // The trail rank is shown only when challengeType is 0, which on this path is never true.
            trailRankText.c(challengeType == 0);
            resultReady = false;
            activity.r().a(new org.andengine.b.b.c.b(1.0F, false, new ActionCallbackQ(this)));
        } else if (text.equals("procedural")) {
            showStartInfo();
        } else {
            showResultInfo();
        }
        saveTrackStats();
        phase = 6;
        applyStateVisibility();
        // The camera gets a target just above the origin, 0.1 through d and finishZoom through b;
        // with followCamera it is pointed at the chassis sprite again.
        camera.setTarget(0.0F, 0.0F - ((Adventures4x4Activity) activity).scaleFactor * 40.0F);
        camera.d(0.1F);
        camera.b(finishZoom);
        if (followCamera) {
            camera.a(vehicle.chassisSprite);
        }
        resultPlaque.c(true);
        for (int i = 0; i < 6; i++) {
            engineLoopSounds[i][vehicle.soundType].f();
        }
        // The off sound plays only with sfxOn, chosen by the vehicle's soundType.
        if (((Adventures4x4Activity) activity).sfxOn) {
            offSounds[vehicle.soundType].e();
        }
        pauseButton.c(true);
        vehicle.disableEngine();
        applyStateVisibility();
    }

	/**
	 * Shows one line of the trophy challenge result per call and schedules
	 * the next call until the totals line has been shown.
	 */
	public final void showTrophyResult() {
		// When resultsStopped is set, the current call stops the sequence and schedules nothing further.
		if (resultsStopped)
			return;
		// Lines wait 1.5 s, 2 s after a win, and 3 s after the totals line on the first pass.
		float waitTime = 1.5f;
		switch (resultStep) {
		case 0:
			if (trackWon) {
				resultText.a("Trophy challenge completed");
				resultValueText.a("");
				switch (challengeType) {
				case 1:
					bronzeTrophy.c(true);
					break;
				case 2:
					silverTrophy.c(true);
					break;
				case 3:
					challengeTrophy.c(true);
					break;
				}
				if (!resultReady)
					endgameSuccessSound.e();
				waitTime = 2.0f;
			} else {
				if (failedByTime)
					resultText.a("Trophy challenge failed - out of time");
				else if (failedByPenalty)
					resultText.a("Trophy challenge failed - missed a checkpoint");
				else if (cargoLost)
					resultText.a("Trophy challenge failed - all cargo required");
				else
					resultText.a("Trophy challenge failed");
				resultValueText.a("");
				if (!resultReady)
					endgameFailSound.e();
			}
			// The end-of-run HUD swap happens only on the first pass. The frame shown depends on
			// the outcome and on whether character is 0.
			if (!resultReady) {
				sidFinish1.c(false);
				cindyFinish1.c(false);
				if (trackWon) {
					if (((Adventures4x4Activity) activity).character == 0)
						sidFinish2.c(true);
					else
						cindyFinish2.c(true);
				} else {
					if (((Adventures4x4Activity) activity).character == 0)
						sidFinish0.c(true);
					else
						cindyFinish0.c(true);
				}
			}
			break;

		case 1:
			if (!resultReady && (bonusPoints != 0))
				chachingSound.e();
			resultText.a("Total winnings");
			// The total is formatted as currency in the default locale without fractions; 1200 in
			// a US locale gives "$1,200".
			NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
			currencyInstance.setMaximumFractionDigits(0);
			currencyInstance.setMaximumFractionDigits(0);
			String s1 = currencyInstance.format(bonusPoints);
			resultValueText.a(s1);
			break;

		default:
			break;
		}

		// Two calls run the sequence: call 0 shows the outcome and call 1 shows the total. After
		// call 1 the counter wraps back to 0 and resultReady is set, so a later replay shows the
		// lines again without sounds or sprite changes.
		resultStep++;
		if (resultStep > 1) {
			if (!resultReady)
				waitTime = 3.0f;
			resultStep = 0;
			resultReady = true;
		}
		activity.r().a(
				new org.andengine.b.b.c.b(waitTime, false,
						new ActionCallbackQAlt(this)));
	}

	/**
	 * Shows one line of the trail result (cargo, missed checkpoints, medals,
	 * bonus, total) per call and schedules the next call until the totals
	 * line has been shown.
	 */
	public final void showMedalResult() {
		if (resultsStopped)
			return;
		float waitTime = 1.5f;
		// Steps: 0 cargo, 1 missed checkpoints, 2 bronze, 3 silver, 4 gold, 5 bonus, 6 total;
		// steps with nothing to print wait only 0.1 s. A medal prints at its step only when it
		// paid a bonus or no better medal follows, so a repeat gold run goes straight through
		// bronze and silver.
		switch (resultStep) {
		case 0:
			switch (gameType) {
			case 1:
			case 2:
				if (completionPercent < 50) {
					resultText.a((new StringBuilder()).append("Delivered ")
							.append(completionPercent)
							.append("% - no medal").toString());
				} else if (completionPercent < 70) {
					resultText.a((new StringBuilder()).append("Delivered ")
							.append(completionPercent).append("% - limit ")
							.append("bronze medal").toString());
				} else if (completionPercent < 100) {
					resultText.a((new StringBuilder()).append("Delivered ")
							.append(completionPercent).append("% - limit ")
							.append("silver medal").toString());
				} else {
					resultText.a("Delivered 100% cargo");
				}
				resultValueText.a("");
				break;
			default:
				waitTime = 0.1f;
				break;
			}
			break;

		case 1:
			if (missedCheckpoints > 0) {
				if (missedCheckpoints == 1) {
					resultText.a("One checkpoint missed, trail failed");
				} else {
					resultText.a((new StringBuilder())
							.append(missedCheckpoints)
							.append(" checkpoints missed, trail failed")
							.toString());
				}
				resultValueText.a("");
			} else
				waitTime = 0.1f;
			break;

		case 2:
			if (bronzeAwarded) {
				if (bronzeBonus || !silverAwarded) {
					if (!vehicle.disableAwards)
						resultText.a("Bronze medal awarded");
					else
						resultText.a("Bronze time achieved");
					if (bronzeBonus)
						resultValueText
								.a((new StringBuilder())
										.append("+ $")
										.append(bonusFactor * 50).toString());
					else
						resultValueText.a("");
					if (!resultReady)
						bronzeAward.c(true);
					if (!silverAwarded && !resultReady)
						endgameCompleteSound.e();
				} else {
					waitTime = 0.1f;
				}
			} else {
				// Without bronze the counter is set to 4 and then incremented to 5, skipping
				// silver and gold to the bonus line.
				resultStep = 4;
				if (!resultReady) {
					if (!text.equals("procedural")) {
						endgameFailSound.e();
						sidFinish1.c(false);
						cindyFinish1.c(false);
						if (((Adventures4x4Activity) activity).character == 0)
							sidFinish0.c(true);
						else
							cindyFinish0.c(true);
					} else {
						endgameCompleteSound.e();
					}
				}
				waitTime = 0.1f;
			}
			break;

		case 3:
			if (silverAwarded) {
				if (silverBonus || !goldAwarded) {
					if (!vehicle.disableAwards)
						resultText.a("Silver medal awarded");
					else
						resultText.a("Silver time achieved");
					if (silverBonus)
						resultValueText
								.a((new StringBuilder())
										.append("+ $")
										.append(bonusFactor * 100).toString());
					else
						resultValueText.a("");
					if (!resultReady) {
						bronzeAward.c(false);
						silverAward.c(true);
					}
					if (!goldAwarded && !resultReady)
						endgameCompleteSound.e();
				} else {
					waitTime = 0.1f;
				}
			} else {
				// Without silver the counter jumps the same way, skipping gold.
				resultStep = 4;
				waitTime = 0.1f;
			}					
			break;

		case 4:
			if (goldAwarded) {
				if (!vehicle.disableAwards)
					resultText.a("Gold medal awarded");
				else
					resultText.a("Gold time achieved");
				if (goldBonus)
					resultValueText.a((new StringBuilder()).append("+ $")
							.append(bonusFactor * 150).toString());
				else
					resultValueText.a("");
				if (!resultReady) {
					bronzeAward.c(false);
					silverAward.c(false);
					goldAward.c(true);
				}
				if (!resultReady) {
					endgameSuccessSound.e();
					sidFinish1.c(false);
					cindyFinish1.c(false);
					if (((Adventures4x4Activity) activity).character == 0)
						sidFinish2.c(true);
					else
						cindyFinish2.c(true);
				}
				waitTime = 2.0f;
			} else {
				waitTime = 0.1f;
			}
			break;

		case 5:
			if (bonusAwarded) {
				if (text.equals("procedural")) {
					resultText.a("Distance bonus");
					resultValueText.a((new StringBuilder("+ $")).append(
							(int) trailLength).toString());
				} else {
					if (vehicle.disableAwards)
						resultText.a("Bonus vehicle used");
					else
						resultText.a("Duplicate medal bonus");
					resultValueText.a("+ $" + altBonusFactor * 25);
				}
			} else
				waitTime = 0.1f;
			break;

		case 6:
			if (!resultReady && (bonusPoints != 0))
				chachingSound.e();
			resultText.a("Total winnings");
			NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
			currencyInstance.setMaximumFractionDigits(0);
			currencyInstance.setMaximumFractionDigits(0);
			String s1 = currencyInstance.format(bonusPoints);
			resultValueText.a(s1);
			break;
		}
		resultStep++;
		// After the totals step the counter wraps to 0 and resultReady is set. Later passes replay
		// the text only.
		if (resultStep > 6) {
			if (!resultReady)
				waitTime = 3.0f;
			resultStep = 0;
			resultReady = true;
		}
		activity.r().a(
				new org.andengine.b.b.c.b(waitTime, false,
						new ActionCallbackRAltB(this)));
	}

	/**
	 * Stops the engine, returns the engine sound to idle, sets "Updating trail log..." in
	 * titleText with the character's middle finish frame, enters phase 5 and runs ActionCallbackP
	 * after 1.5 s.
	 */
	public final void startTrailLogUpdate() {
		vehicle.disableEngine();
		updateEngineSound(knobRestY);
		titleText.a("\nUpdating trail log...");
		titleText.c(true);
		timeText.c(false);
		resultText.a("");
		resultText.c(true);
		resultValueText.a("");
		resultValueText.c(true);
		if (((Adventures4x4Activity) activity).character == 0)
			sidFinish1.c(true);
		else
			cindyFinish1.c(true);
		phase = 5;
		applyStateVisibility();
		activity.r().a(new org.andengine.b.b.c.b(1.5f, false, new ActionCallbackP(this)));
	}

	public final void finishTrail() {
		// Elapsed whole seconds since raceStartTime. The division truncates, so 2999 ms gives 2.
		raceSeconds = (System.currentTimeMillis() - raceStartTime) / 1000L;
		activity.r().b(clock);
		timerText.c(false);
		if (challengeType != 0)
			updateCountdown();
		else
			updateElapsedTime();
		// resultsStopped is cleared so that the result sequences are allowed to run.
		resultsStopped = false;
		bronzeAward.c(false);
		silverAward.c(false);
		goldAward.c(false);
		bronzeTrophy.c(false);
		silverTrophy.c(false);
		challengeTrophy.c(false);
		// Phase 4 keeps the throttle and speed bar active while the run closes, and
		// isActionAllowed still accepts action 5; ActionCallbackS follows after 0.75 s.
		phase = 4;
		applyStateVisibility();
		activity.a(new ImpulseRunnable(this));
		activity.r().a(new org.andengine.b.b.c.b(0.75f, false, new ActionCallbackS(this)));
		airhornSound.e();
	}

	public final boolean onBackKeyPressed() {
		// Hands DeferredStateRunnable to activity.a and returns false.
		activity.a(new DeferredStateRunnable(this));
		return false;
	}

	/**
	 * Handles the two run-out conditions once each, unless the activity's
	 * setting suppresses them.
	 */
	protected final void checkTimeouts() {
		// finished makes updateEngineSound stop setting throttle targets; crashed makes it enable
		// the engine only in the idle band.
		if (engineHealthValue <= 0.0F && !finished
				&& !((Adventures4x4Activity) activity).unlimited) {
			finished = true;
			engineExplodeSound.e();
			// The engine is cut only when targetThrottleMotorSpeed is non-zero.
			if (targetThrottleMotorSpeed != 0.0F)
				vehicle.disableEngine();
		}
		if (chassisHealthValue <= 0.0F && !crashed
				&& !((Adventures4x4Activity) activity).unlimited) {
			crashed = true;
			// The sound is chosen by engineSoundRow and by the vehicle's variant. Both must be
			// valid indices into engineLoopSounds.
			engineLoopSounds[engineSoundRow][vehicle.soundType].f();
			engineExplodeSound.e();
			if (targetThrottleMotorSpeed != 0.0F)
				vehicle.disableEngine();
		}
	}

	/**
	 * Anchor offset of the vehicle rotated by the body angle, in world
	 * coordinates.
	 */
	final Vector2 getAnchorPosition() {
		// The local anchor is measured from the vehicle's centre. towShackle is scaled and then
		// divided by 32 to convert it to world units.
		float f = (0.0F - (vehicle.lengthMetres / 2F))
				+ ((vehicle.towShackle.x * vehicle.scale) / 32F);
		float f1 = (0.0F - (vehicle.chassisHeight / 2F))
				+ ((vehicle.towShackle.y * vehicle.scale) / 32F);
		float angle = vehicle.chassisBody.getAngle();
		// f2 and f4 are the standard 2D rotation of (f, f1) by the chassis angle; at angle 0 the
		// result is the chassis position plus (f, f1).
		float f2 = (FloatMath.cos(angle) * f)
				- (FloatMath.sin(angle) * f1);
		float f3 = f1 * FloatMath.cos(angle);
		float f4 = (f * FloatMath.sin(angle)) + f3;
		return new Vector2(vehicle.chassisBody.getPosition().x + f2,
				f4 + vehicle.chassisBody.getPosition().y);
	}
}
