package com.garrerio.android.adventures4x4x2preview;
import android.util.FloatMath;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef$BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.andengine.b.a.a.a;
import org.andengine.c.b.c_2;
import org.andengine.c.g.b_2;

public final class LevelScene extends BaseLevelScene implements
		org.andengine.c.d.c {

	private static FixtureDef boulderFixture;
	private static FixtureDef chassisFixtureDef;
	private static FixtureDef suspensionFixtureDef;
	private static FixtureDef wheelFixtureDef;
	private static FixtureDef bigSensorFixture;
	private static FixtureDef trailerChassisFixtureDef;
	private static FixtureDef trailerWheelFixtureDef;
	private static FixtureDef crateFixtureDef;
	private static FixtureDef hullFixtureA;
	private static FixtureDef hullFixtureB;
	private static FixtureDef hullFixtureC;
	private static FixtureDef hullFixtureD;
	private static FixtureDef axleFixture;
	private static FixtureDef dustFixture;
	private static FixtureDef ropeFixtureDef;
	static int barIndexStatic = 5;
	int finishDelay;
	public long[] checkpointTimes;
	public GameController vehicle;
	public int bestScore;
	public int bonusCount;
	public int keysCollected;
	public boolean isPaused;
	public int gameType;
	public int mapWidth;
	public int completionPercent;
	public int attemptCount;
	public boolean hasModifiers;
	public float gravityFactor;
	public float cameraZoom;
	public String instructions;
	ArrayList cargoList;
	public Vector2 bottomLeft;
	public Vector2 topLeft;
	public Vector2 bottomRight;
	public Vector2 topRight;
	public Vector2 endPoint;
	public Vector2 cameraTarget;
	public float scaleX;
	public float mapHeight;
	HashMap objectMap;
	public long goldTime;
	org.andengine.c.f.e hudBackdrop;
	org.andengine.c.c.b fuelBar;
	org.andengine.c.f.e fuelNeedle;
	org.andengine.c.f.e hudLeftFrame;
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
	org.andengine.c.f.e retryButton;
	org.andengine.c.f.e goldMedalSprite;
	org.andengine.c.f.e silverMedalSprite;
	org.andengine.c.f.e bronzeMedalSprite;
	org.andengine.c.f.e starSprite;
	org.andengine.c.f.e keySprite;
	org.andengine.c.f.e lockSprite;
	org.andengine.c.f.e exitButton;
	org.andengine.c.f.e logoSprite;
	org.andengine.c.f.e checkpointFlag;
	org.andengine.c.f.e finishFlag;
	public long silverTime;
	public long bronzeTime;
	public int phase;
	float cellSize;
	Vector2 cameraStart;
	Vector2 startPosition;
	Vector2 anchorPoint;
	Vector2 massCenter;
	int checkpointRow;
	int checkpointIndex;
	int lapCount;
	float dragY;
	float spawnY;
	ArrayList pendingActions;
	LevelContactHandler contactHandler;
	protected org.andengine.c.f.e grabTarget;
	protected Body grabBody;
	protected Body wheelBody;
	WeldJoint weldJoint;
	protected org.andengine.c.f.e wheelSprite;
	protected Body groundBody;
	int grabPointerId;
	public a entityLayer;
	org.andengine.c.f.e backdrop;
	org.andengine.c.f.e chassisSprite;
	org.andengine.c.f.e explosionSprite;
	float knobMinX;
	float knobMaxX;
	float knobWidth;
	float knobHalfHeight;
	boolean isTouching;
	boolean musicOn;
	long checkpointStart;
	long lastCheckpointTime;
	long endTime;
	public c_2[] effects;
	public org.andengine.c.b.a.e[] effectEmitters;
	public int crashCount;
	public float dustMultiplier;
	b_2 timerText;
	b_2 bestTimeText;
	b_2 bronzeLabel;
	b_2 checkpointText;
	org.andengine.c.f.e goldTimeSprite;
	org.andengine.c.f.e hudFrontSprite;
	org.andengine.c.f.e bronzeTimeSprite;
	b_2 messageText;
	org.andengine.c.f.e dialogSprite;
	org.andengine.b.b.c.b clock;
	long countdownMs;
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
	float cameraTilt;
	float cameraLean;
	float steeringAmount;
	float acceleration;
	float airTime;
	public b_2 titleText;
	public b_2 timeText;
	public b_2 fuelText;
	public b_2 damageText;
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
	RevoluteJoint chainJoint;
	Body chainBodyA;
	Body chainBodyB;
	public int coinCount;
	public long bestTime;
	public long elapsedTime;
	public int keysRequired;
	public HashMap breakItems;
	long lastSaveTime;
	public int savedState;
	public boolean isComplete;
	boolean failedByTime;
	boolean failedByRetries;
	boolean goldAwarded;
	boolean hasSilver;
	boolean bronzeAwarded;
	boolean hasBonus;
	boolean goldBonus;
	boolean bronzeBonus;
	boolean boostReversed;
	ArrayList emitters;
	float knobMaxY;
	float cameraOffsetX;
	float cameraOffsetY;
	float cameraShake;
	public HashMap triggerMap;
	int cargoLeft;
	int cargoRight;
	int cargoColumns;
	int bonusPoints;
	int checkpointCount;
	float cargoUnit;
	float cargoOffset;
	float cargoDensity;
	String musicName;
	int suspensionType;
	boolean crashed;
	boolean finished;
	boolean helpDisplayed;
	boolean heavyTerrain;
	boolean followCamera;
	boolean alternateControls;
	boolean isMusicPlaying;
	boolean becameStatic;
	boolean boostFixed;
	boolean isCameraLocked;
	long countdownStart;
	float sinA;
	float cosA;
	Vector2 rayHitPoint;
	BodyData rayHitData;
	float hitFraction;
	boolean isRopeAttached;
	boolean secondaryView;
	boolean isLoaded;
	int collisionCount;
	float fuelLevel;
	float distanceBonus;
	float highRevMultiplier;
	float alternateSteeringFactor;
	boolean hintVisible;
	ArrayList anchorList;
	org.andengine.c.c.a_2 aimIndicator;
	org.andengine.c.c.a_2 aimLine;
	float ropeLength;
	boolean ropeActive;
	long ropeAttachTime;
	boolean ropeBroken;
	boolean ropeLocked;
	RopeJoint ropeJoint;
	boolean chainActive;
	Body[] chainBodies;
	org.andengine.d.a.a.b[] chainConnectors;
	float[] chainLengths;
	org.andengine.c.f.e[] chainSprites;
	RevoluteJoint[] chainJoints;
	RevoluteJoint endJoint;
	int jointCount;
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
	int bonusFactor;
	private org.andengine.opengl.a.a_2 hudFont;
	private org.andengine.opengl.a.a_2 fontAtlas;
	org.andengine.d.a.a.a_2 physicsWorld;
	private org.andengine.a.c.a_2 checkpointSound;
	private org.andengine.a.c.a_2 silenceSound;
	private org.andengine.a.c.a_2 silenceLoopSound;
	private org.andengine.a.c.a_2 chainsnapSound;
	org.andengine.a.c.a_2 axleBreakSound;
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
	private org.andengine.c.f.e finishSprite0;
	private org.andengine.c.f.e finishSprite1;
	private org.andengine.c.f.e finishSprite2;
	private org.andengine.c.f.e introSprite1;
	private org.andengine.c.f.e introSprite2;
	private org.andengine.c.f.e introSprite3;
	private float alpha;
	private float depth;
	private float targetZoom;
	private float baseZoom;
	private float massScale;
	private b_2[] digitTexts;
	private boolean isDragging;
	private int cameraMode;
	private int altBonusFactor;
	private int retryCount;
	private org.andengine.c.f.e flagSprite;
	private org.andengine.c.f.e flagSpriteB;
	private org.andengine.c.f.e activeFlag;
	private org.andengine.c.f.e playstoreSprite;
	private org.andengine.c.f.e standSprite;
	private org.andengine.c.f.e ghostSprite;
	private org.andengine.c.f.e hudLogoSprite;
	Random random;
	int challengeType;
	boolean alternateView;
	boolean soundEnabled;
	long startTime;
	int bodyCount;
	int elapsedSeconds;
	RayCastCallback rayCastCallback = new ClosestRayCallback(this);

	public LevelScene(org.andengine.f.a.b engine,
			int width, int height, int flags) {
		super(engine, width, height, flags);
	}

	public static float contactSpeed(Contact contact) {
		// Relative velocity of the two bodies at the first manifold point; the result is the
		// impact speed used for contact handling, and is zero when both move alike there.
		Vector2 worldMap = contact.getWorldManifold().getPoints()[0];
		// getLinearVelocityFromWorldPoint includes rotation, so a spinning wheel hitting a still
		// body reports its rim speed, not just its centre speed.
		Vector2 velA = contact.getFixtureA().getBody()
				.getLinearVelocityFromWorldPoint(worldMap);
		velA.sub(contact.getFixtureB().getBody()
				.getLinearVelocityFromWorldPoint(worldMap));
		return velA.len();
	}

	/**
	 * A null value falls back to the default, but a non-numeric string throws
	 * NumberFormatException, so only absent attributes are tolerated.
	 */
	private static float parseFloatOr(String value, float defaultValue) {
		return (value != null) ? Float.parseFloat(value) : defaultValue;
	}

	private static int parseIntOr(String value, int defaultValue) {
		return (value != null) ? Integer.parseInt(value) : defaultValue;
	}

	/**
	 * Linear congruential step; the product multiplier * seed can overflow long before the modulus
	 * is applied, and a negative result keeps its sign under Java's %.
	 */
	private static long nextRandom(long seed, long multiplier, long increment,
			long modulus) {
		return (multiplier * seed + increment) % modulus;
	}

	/**
	 * Rotates point about center by angleDegrees counter-clockwise; for example (2,1) about (1,1)
	 * by 90 gives (1,2).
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
	 * Builds the player vehicle when existingVehicle is null, otherwise a trailer hitched to it
	 * using the trailer chassis and wheel fixtures.
	 */
	private GameController createVehicle(int vehicleType, boolean flipped,
			GameController existingVehicle) {
		GameController vehicle = null;
		float scale = 1F;
		// Low-res scenery and HD mode both shrink the vehicle to 0.41667 of its size, which is
		// 5/12.
		if (((Adventures4x4Activity) activity).lowResScenery
				|| ((Adventures4x4Activity) activity).hdMode) {
			scale = 0.41667F;
		}
		vehicle = new GameController(
				scale,
				existingVehicle == null ? chassisFixtureDef : trailerChassisFixtureDef,
				existingVehicle == null ? wheelFixtureDef : trailerWheelFixtureDef,
				suspensionFixtureDef, dustFixture, axleFixture, crateFixtureDef,
				trailerChassisFixtureDef, ropeFixtureDef);
		vehicle.loadVehicle(
				(Adventures4x4Activity) activity,
				vehicleType,
				physicsWorld,
				this,
				flipped,
				existingVehicle,
				gravityFactor,
				(challengeType != 0 || ((Adventures4x4Activity) activity).showHints));
		// Only the main vehicle is stored in this.vehicle; a trailer must not replace it.
		if (existingVehicle == null) {
			this.vehicle = vehicle;
			// The winch sprite is shown only for vehicles whose steeringType is not -1.
			healthWinch.c(this.vehicle.steeringType != -1);
		}
		return vehicle;
	}

	/**
	 * Formats seconds as mm:ss with zero padding, for example 125 gives "02:05"; an hour or more
	 * shows "--:--" because minutes are limited to two digits.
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
	 * Turns the points from startIdx to endIdx of a polygon into static edge bodies, dividing
	 * pixel coordinates by 32 to get physics units.
	 */
	private void createTerrainChain(int startIdx, int endIdx,
			PolygonData polygon, boolean isPolygon, boolean closeLoop) {
		short terrainType;
		// An open chain takes its terrain type from the point after startIdx, a closed loop from
		// the first point; so an open chain needs at least two points or this index fails.
		if (!closeLoop) {
			terrainType = polygon.parts[startIdx + 1].index;
		} else {
			terrainType = polygon.parts[0].index;
		}
		// A chain of one point or fewer makes no segments at all.
		if (endIdx - startIdx > 0) {
			// For a closed loop the last point is skipped so that the closing segment below links
			// the point before it back to the first point.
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
	 * Picks the hull fixture by terrain type; types 0, 2 and 3 have their own fixtures and every
	 * other value, including 1, uses hullFixtureA.
	 */
	private void createTerrainSegment(Vector2 point1, Vector2 point2, int type) {
		Body segmentBody;
		switch (type) {
		case 0:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyDef$BodyType.StaticBody, hullFixtureB);
			break;
		case 2:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyDef$BodyType.StaticBody, hullFixtureC);
			break;
		case 3:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyDef$BodyType.StaticBody, hullFixtureD);
			break;
		default:
			segmentBody = org.andengine.d.a.a.d.a(
					physicsWorld, point1, point2,
					BodyDef$BodyType.StaticBody, hullFixtureA);
			break;
		}
		// Every terrain fixture is tagged "terrain" so contact handling can tell ground apart from
		// objects.
		for (Fixture f : (ArrayList<Fixture>) segmentBody.getFixtureList()) {
			BodyData newData = new BodyData(12, Integer.valueOf(16), "terrain");
			f.setUserData(newData);
			newData.braking = false;
			newData.reversing = true;
		}
	}

	// Posts the positions of all dynamic objects of the level to the server.
	static void sendObjectPositions(LevelScene scene) {
		String serverUrl = ((Adventures4x4Activity) scene.activity).getDebugServerUrl();
		// Nothing is sent when no debug server URL is set.
		if (serverUrl != null) {
			String postUrl = new StringBuilder(String.valueOf(serverUrl)).append("../object_pos.php").toString();
			String params = "levelid=" + scene.levelId;
			int count = 0;
			for (Body body : (Iterable<Body>) scene.physicsWorld.e()) {
				// Only dynamic bodies are reported; static and kinematic ones are left out.
				if (body.getType() == BodyDef$BodyType.DynamicBody) {
					((Fixture) body.getFixtureList().get(0)).getFilterData();
					BodyData fixtureData = (BodyData) ((Fixture) body.getFixtureList().get(0)).getUserData();
					BodyUserData bodyData = (BodyUserData) body.getUserData();
					// Falls back to the second fixture's data when the first has none, since some
					// bodies keep their user data on a later fixture.
					if (fixtureData == null && body.getFixtureList().size() > 1 && body.getFixtureList().get(1) != null) {
						fixtureData = (BodyData) ((Fixture) body.getFixtureList().get(1)).getUserData();
					}
					if (fixtureData != null && bodyData != null) {
						String x = BigDecimal.valueOf(body.getWorldCenter().x).toPlainString();
						String y = BigDecimal.valueOf(body.getWorldCenter().y).toPlainString();
						// Angle is sent in degrees; 57.2958 is 180 divided by pi.
						String angle = BigDecimal.valueOf(body.getAngle() * 57.29577951308232).toPlainString();
						params = new StringBuilder(String.valueOf(params)).append("&obj").append(count).append("=")
								.append(bodyData.objectId).append(",").append(x).append(",").append(y).append(",")
								.append(angle).toString();
						count++;
					}
				}
			}
			// An empty post is never made; the player is told there was nothing to send.
			if (count == 0) {
				scene.activity.runOnUiThread(new NoObjectsToSendTask(scene));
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
				// Reading the response is needed for the POST to finish, even though the text read
				// is not used.
				InputStreamReader reader = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(reader);
				StringBuilder response = new StringBuilder();
				while (true) {
					String line = bufferedReader.readLine();
					if (line == null) {
						reader.close();
						bufferedReader.close();
						String status = new StringBuilder(String.valueOf(count)).append(" object position")
								.append(count == 1 ? "" : "s").append(" successfully sent").toString();
						scene.activity.runOnUiThread(new ObjectsSentTask(scene, status));
						return;
					}
					response.append(new StringBuilder(String.valueOf(line)).append("\r\n").toString());
				}
			} catch (IOException e) {
				scene.activity.runOnUiThread(new ObjectSendErrorTask(scene, e));
				return;
			}
		}
	}

	/**
	 * Applies a trigger's action bits to each linked child; bits may be combined, and each set bit
	 * runs in the order below.
	 */
	private void applyObjectActions(BodyUserData parentData, int actionFlags,
			int actionCode) {
		for (BodyUserData childData : parentData.childSlots) {
			// childSlots is filled from the front, so the first null marks the end of the list.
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
						// Toggles between stopped and the stored speed massScale * density, where
						// density holds the direction sign.
						if (childData.revoluteJoint.getMotorSpeed() == 0.0f) {
							childData.revoluteJoint
									.setMotorSpeed(childData.massScale
											* childData.density);
						} else {
							childData.revoluteJoint.setMotorSpeed(0.0f);
						}
						break;
					case 2:
						// Flipping density keeps the stored direction in step with the reversed
						// speed, so a later start (case 1) runs the same way.
						childData.density *= -1.0f;
						childData.revoluteJoint
								.setMotorSpeed(childData.revoluteJoint
										.getMotorSpeed() * -1.0f);
						break;
					case 3:
						childData.density = 1.0f;
						childData.revoluteJoint
								.setMotorSpeed(childData.massScale
										* childData.density);
						break;
					case 4:
						childData.density = -1.0f;
						childData.revoluteJoint
								.setMotorSpeed(childData.massScale
										* childData.density);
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
									.setMotorSpeed(childData.massScale
											* childData.density);
						} else {
							childData.prismaticJoint.setMotorSpeed(0.0f);
						}
						break;
					case 2:
						childData.density *= -1.0f;
						childData.prismaticJoint
								.setMotorSpeed(childData.prismaticJoint
										.getMotorSpeed() * -1.0f);
						break;
					case 3:
						childData.density = 1.0f;
						childData.prismaticJoint
								.setMotorSpeed(childData.massScale
										* childData.density);
						break;
					case 4:
						childData.density = -1.0f;
						childData.prismaticJoint
								.setMotorSpeed(childData.massScale
										* childData.density);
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
				if (childData.revoluteJoint != null) {
					// A jointed object only loses its joint; the body itself is destroyed only
					// when it has neither a revolute nor a weld joint.
					RevoluteJoint joint = childData.revoluteJoint;
					// Joints and bodies are removed through tasks queued on the activity rather
					// than here, because changing the world during contact callbacks or a step is
					// not allowed.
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
				// Breaking needs at least one fixture; the first fixture's data is assumed to be
				// present and is cleared from selection before the break task runs.
				if (childData.body.getFixtureList().size() > 0) {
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
				// Shows the level instructions only when they are set and not empty.
				if (instructions != null && !instructions.equals("")) {
					showMessage(instructions);
				}
			}
		}
	}

	static void tintGreen(org.andengine.c.f.e sprite) {
		sprite.a(0.0F, 1.0F, 0.0F);
	}
}
