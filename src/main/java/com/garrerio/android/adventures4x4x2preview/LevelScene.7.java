package com.garrerio.android.adventures4x4x2preview;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.andengine.b.a.a.a;
import org.andengine.c.b.c_2;
import org.andengine.c.g.b_2;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
	private static FixtureDef boulderFixture;
	private static FixtureDef hullFixtureA;
	private static FixtureDef hullFixtureB;
	private static FixtureDef hullFixtureC;
	private static FixtureDef hullFixtureD;
	static int sparkCount = 5;
	public Vehicle vehicle;
	public int phase;
	public int gameType;
	public int attemptCount;
	public boolean isPaused;
	public int bestScore;
	public int bestScore2;
	public int bonusCount;
	public int keysCollected;
	public boolean hasModifiers;
	public float gravityFactor;
	public float gravity;
	public String instructions;
	ArrayList cargoList;
	public Vector2 endPoint;
	public Vector2 bottomLeft;
	public Vector2 topRight;
	public Vector2 bottomRight;
	public Vector2 areaSize;
	org.andengine.c.c.b hudTimerText;
	org.andengine.c.f.e bronzeTrophy;
	org.andengine.c.f.e fuelSprite;
	org.andengine.c.f.e challengeTrophy;
	org.andengine.c.f.e bronzeAward;
	org.andengine.c.f.e arrowSprite;
	org.andengine.c.f.e boostSprite;
	org.andengine.c.f.e hudResetButton;
	org.andengine.c.f.e cameraAnchor;
	org.andengine.c.f.e backgroundSprite;
	public int completionPercent;
	float cameraAngle;
	Vector2 anchorB;
	Vector2 cameraStart;
	int finishDelay;
	int checkpointIndex;
	float barLength;
	ArrayList luggageItems;
	protected org.andengine.c.f.e grabTarget;
	protected org.andengine.c.f.e lockSprite;
	protected Body groundBody;
	int gameState2;
	public a entityLayer;
	float goalX;
	float goalY;
	boolean crashed;
	boolean finished;
	long lastCheckpointTime;
	long checkpointStart;
	long endTime;
	public c_2[] sparkSprites;
	public org.andengine.c.b.a.e[] sparkEntities;
	public int sparkCount2;
	public float sparkOffset;
	b_2 hudTimeText;
	b_2 timerText;
	b_2 bestTimeText;
	b_2 bronzeLabel;
	b_2 checkpointText;
	org.andengine.b.b.c.b clock;
	long elapsedTime;
	org.andengine.c.f.e backdrop;
	org.andengine.c.f.e chassisSprite;
	org.andengine.c.f.e[] axleSprites;
	org.andengine.c.f.e explosionSprite;
	org.andengine.c.f.e healthWinch;
	boolean hasCheckpoint;
	Vector2 camCenter;
	float highRevMultiplier;
	public b_2 titleText;
	public b_2 timeText;
	public b_2 fuelSprite2;
	public b_2 damageText;
	public ArrayList checkpoints;
	ArrayList pendingActions;
	float distanceBonus;
	float airTime;
	float fuelLevel;
	float healthLevel;
	public HashMap loadedLevels;
	int jointCount;
	int bodyCount;
	int cargoLeft;
	int cargoRight;
	int cargoColumns;
	float cargoUnit;
	float cargoDensity;
	String background;
	int collisionCount;
	float cameraTilt;
	float cameraLean;
	float massScale;
	float fastStep;
	boolean heavyTerrain;
	org.andengine.c.c.a_2 aimIndicator;
	org.andengine.c.c.a_2 anchorIndicator;
	private org.andengine.opengl.a.a_2 fontAtlas;
	org.andengine.d.a.a.a_2 physicsWorld;
	private org.andengine.a.c.a_2 chachingSound;
	private org.andengine.a.c.a_2[] effectTimers;
	private org.andengine.c.f.e hudBackdrop;
	private org.andengine.c.f.e fuelNeedle;
	private org.andengine.c.f.e hudLeftFrame;
	private org.andengine.c.f.e finishSprite0;
	private org.andengine.c.f.e finishSprite1;
	private org.andengine.c.f.e finishSprite2;
	private org.andengine.c.f.e introSprite1;
	private org.andengine.c.f.e introSprite2;
	private org.andengine.c.f.e introSprite3;
	private org.andengine.c.f.e exitButton;
	private float cellSize;
	private float cameraZoom2;
	private float baseZoom;
	private float alpha;
	private float depth;
	private b_2[] digitTexts;
	private boolean followCamera;
	private int cameraMode;
	private int altBonusFactor;
	private int bonusFactor;
	int challengeType;
	boolean alternateView;
	long countdownMs;

	public final boolean loadLevel(boolean restart, LevelData leveldata) {
		if(!restart && !((Adventures4x4Activity)activity).skipStartPrompt && Math.random() < 0.75D) {
			activity.runOnUiThread(new StartPromptTask(this));
		}
		((Adventures4x4Activity)activity).levelActive = true;
		setLoading(true);
		resetPhysicsState();
		lockSprite = null;
		groundBody = null;
		checkpointText.c(false);
		hasModifiers = false;
		gravityFactor = 1.0F;
		gravity = 9.80665F;
		if(((Adventures4x4Activity)activity).gameData.options.modifiers.heavyMass) {
			gravityFactor *= 10F;
			hasModifiers = true;
		}
		if(((Adventures4x4Activity)activity).gameData.options.modifiers.lightMass) {
			gravityFactor /= 10F;
			hasModifiers = true;
		}
		if(((Adventures4x4Activity)activity).gameData.options.modifiers.lowGravity) {
			gravity = 1.6F;
			hasModifiers = true;
		}
		if(((Adventures4x4Activity)activity).gameData.options.modifiers.customRules) {
			hasModifiers = true;
		}
		gameState = leveldata;
		if(leveldata != null) {
			// The track text is built as "folder/name" and later serves as the key for track state
			// queries, so a procedural run must keep the literal "procedural".
			text = (new StringBuilder(String.valueOf(leveldata.folder))).append("/").append(leveldata.name).toString();
			tag = leveldata.name;
			dirty = leveldata.dirty;
		} else {
			text = "procedural";
		}
		cameraMode = -1;
		altBonusFactor = 3;
		bonusFactor = 4;
		// Training tracks score with factors 1 and 1 and easy tracks with 2 and 3, against the
		// default of 3 and 4; the length guard keeps substring from throwing on shorter names.
		if(text.length() > 20 && text.substring(0, 20).equals("level/1000_training/")) {
			altBonusFactor = 1;
			bonusFactor = 1;
		} else if(text.length() > 16 && text.substring(0, 16).equals("level/1100_easy_")) {
			altBonusFactor = 2;
			bonusFactor = 3;
		}
		if(!restart) {
			if(!((Adventures4x4Activity)activity).musicEnabled) {
				((Adventures4x4Activity)activity).getMusic().a(0.0F);
			} else {
				((Adventures4x4Activity)activity).getMusic().a(1.0F);
			}
			if(((Adventures4x4Activity)activity).showLevelNotice) {
				activity.runOnUiThread(new LevelNoticeTask(this));
			}
			if(text.equals("procedural")) {
				chooseBackground();
				alternateView = true;
				// the first character of the track code, read in base 36, selects the game type
				int i = Integer.parseInt(((Adventures4x4Activity)activity).gameData.generator.trackCode.substring(0, 1), 36);
				// A leading base-36 digit of zero selects game type 0; any other digit d selects
				// type 3 with d - 1 as the joint count, so "a" gives a joint count of 9.
				if(i == 0) {
					gameType = 0;
				} else {
					i--;
					jointCount = i;
					gameType = 3;
				}
			} else {
				loadTrack();
			}
			if(!alternateView) {
				if(digitTexts == null) {
					fontAtlas = org.andengine.opengl.a.b.a(activity.u(), activity.t(), 512, 512, Typeface.create(Typeface.DEFAULT, 0), ((Adventures4x4Activity)activity).displayScale * 24F);
					fontAtlas.b();
					digitTexts = new b_2[5];
					// Fifty-one zeros size each text entity for the longest line it will hold,
					// since the text buffer is fixed when the entity is created; the lines are
					// cleared straight after.
					String s = "";
					for(int j = 0; j < 51; j++) {
						s = (new StringBuilder(String.valueOf(s))).append("0").toString();
					}

					for(int k = 0; k < 5; k++) {
						digitTexts[k] = new b_2(0.0F, 0.0F, fontAtlas, s, new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), activity.s());
						entityLayer.b((org.andengine.c.c_2)digitTexts[k]);
						digitTexts[k].d(width / 2 - digitTexts[k].i() / 2.0F, (float)paddingY + digitTexts[k].j() * (float)k);
					}

				}
				for(int l = 0; l < 5; l++) {
					digitTexts[l].a("");
				}

			}
			// This check runs only on a fresh load, so restarts never hit the attempt limit; on
			// refusal the scene is closed and false is returned before any physics is built.
			if(attemptCount > ((Adventures4x4Activity)activity).attemptLimit) {
				activity.runOnUiThread(new AttemptLimitTask(this));
				closeScene(true);
				return false;
			}
		}
		// From here on every step runs for restarts as well, rebuilding the world and resetting
		// all HUD state from scratch.
		countdownMs = 10L;
		timerText.a("--:--");
		bestTimeText.a("--:--");
		bronzeLabel.a("--:--");
		timerText.c(challengeType == 0 && !text.equals("procedural"));
		bestTimeText.c(false);
		bronzeLabel.c(false);
		checkpointIndex = 0;
		grabTarget = null;
		hudTimeText.a("--:--");
		skin.c();
		skin.d(1.0F);
		hudTimerText.c(false);
		hudBackdrop.c(false);
		fuelNeedle.c(false);
		hudLeftFrame.c(false);
		finishSprite0.c(false);
		finishSprite1.c(false);
		finishSprite2.c(false);
		titleText.c(false);
		timeText.c(false);
		fuelSprite2.c(false);
		damageText.c(false);
		boostSprite.c(false);
		arrowSprite.c(false);
		bronzeAward.c(false);
		hudResetButton.c(false);
		bronzeTrophy.c(false);
		fuelSprite.c(false);
		challengeTrophy.c(false);
		for(Iterator iterator = checkpoints.iterator(); iterator.hasNext(); ((Checkpoint)iterator.next()).reset());
		isPaused = false;
		bestScore = 0;
		bestScore2 = 0;
		bonusCount = 0;
		keysCollected = 0;
		instructions = "";
		// Reduced physics trades accuracy for speed: 50 steps per second with 6 velocity and 4
		// position iterations swapped to 6 and 5, instead of 60 steps with 8 and 4.
		if(!((Adventures4x4Activity)activity).reducedPhysics) {
			physicsWorld = new org.andengine.d.a.a.a_2(60, new Vector2(0.0F, gravity), 8, 4);
			physicsWorld.c();
			physicsWorld.b();
		} else {
			physicsWorld = new org.andengine.d.a.a.a_2(50, new Vector2(0.0F, gravity), 6, 5);
			physicsWorld.f();
		}
		SQLiteDatabase sqlitedatabase = (new DatabaseHelper(activity.getBaseContext())).getReadableDatabase();
		Cursor cursor;
		if(challengeType == 0 && !((Adventures4x4Activity)activity).trophyMode) {
			cursor = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='active_vehicle' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).toString(), null);
		} else {
			cursor = sqlitedatabase.rawQuery((new StringBuilder("SELECT id_vehicle FROM VehicleSettingTrophy WHERE profile_id=")).append(((Adventures4x4Activity)activity).profileId).append(" LIMIT 1").toString(), null);
		}
		// When the query returns no row the vehicle id stays at the value just reset above, which
		// is 0.
		if(cursor.moveToFirst()) {
			keysCollected = cursor.getInt(0);
		}
		cursor.close();
		createVehicle(keysCollected, gameType == 1, null);
		vehicle.setActive(false);
		cameraTilt = 0.0F;
		cameraLean = 0.0F;
		massScale = 0.1F;
		fastStep = 0.3F;
		heavyTerrain = false;
		highRevMultiplier = 1.0F;
		// In trophy or challenge play the garage flags are overridden by the trophy settings read
		// from the database.
		boolean upgrade5Selected;
		boolean upgrade6Selected;
		if(((Adventures4x4Activity)activity).gameData.garage.upgrades[keysCollected][6][5].owned && ((Adventures4x4Activity)activity).gameData.garage.upgrades[keysCollected][6][5].selected) {
			upgrade5Selected = true;
		} else {
			upgrade5Selected = false;
		}
		if(((Adventures4x4Activity)activity).gameData.garage.upgrades[keysCollected][6][6].owned && ((Adventures4x4Activity)activity).gameData.garage.upgrades[keysCollected][6][6].selected) {
			upgrade6Selected = true;
		} else {
			upgrade6Selected = false;
		}
		if(challengeType != 0 || ((Adventures4x4Activity)activity).trophyMode) {
			Cursor cursor1 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingOption FROM VehicleSettingTrophy WHERE SettingCategory=6 AND SettingOption=7 AND Selected=1 AND id_vehicle=")).append(keysCollected).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
			if(cursor1.moveToFirst()) {
				highRevMultiplier *= 1.6F;
			}
			cursor1.close();
			Cursor cursor2 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingOption FROM VehicleSettingTrophy WHERE SettingCategory=6 AND SettingOption=5 AND Selected=1 AND id_vehicle=")).append(keysCollected).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
			upgrade5Selected = cursor2.moveToFirst();
			cursor2.close();
			Cursor cursor3 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingOption FROM VehicleSettingTrophy WHERE SettingCategory=6 AND SettingOption=6 AND Selected=1 AND id_vehicle=")).append(keysCollected).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
			upgrade6Selected = cursor3.moveToFirst();
			cursor3.close();
		} else if(((Adventures4x4Activity)activity).gameData.garage.upgrades[keysCollected][6][7].owned && ((Adventures4x4Activity)activity).gameData.garage.upgrades[keysCollected][6][7].selected) {
			highRevMultiplier *= 1.6F;
		}
		// Upgrades 5 and 6 together switch to heavy terrain instead of stacking; alone they scale
		// mass and step by 1.25 or by 2.
		if(upgrade5Selected && upgrade6Selected) {
			heavyTerrain = true;
		} else {
			if(upgrade5Selected) {
				massScale *= 1.25F;
				fastStep *= 1.25F;
			}
			if(upgrade6Selected) {
				massScale *= 2.0F;
				fastStep *= 2.0F;
			}
		}
		// surface friction depends on the tyres of the first wheel
		switch(vehicle.wheels[0].tireType) {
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
		isPaused = vehicle.paused;
		goalX = 100F;
		goalY = 100F;
		crashed = false;
		finished = false;
		lastCheckpointTime = 0L;
		checkpointStart = 0L;
		endTime = 0L;
		vehicle.reset();
		explosionSprite.a(0.0F, 1.0F, 0.0F);
		chassisSprite.a(0.0F, 1.0F, 0.0F);
		org.andengine.c.f.e axles[];
		int axleCount = (axles = axleSprites).length;
		for(int i1 = 0; i1 < axleCount; i1++) {
			org.andengine.c.f.e axle = axles[i1];
			axle.a(0.0F, 1.0F, 0.0F);
			axle.c(false);
		}

		healthWinch.a(0.0F, 1.0F, 0.0F);
		// The 6624/10000 and 0.1082 factors place the axle markers across the backdrop width; a
		// vehicle with a single wheel would divide by zero here, so at least two wheels are
		// required.
		float axleStep = (float)(6624 / (vehicle.wheels.length - 1)) / 10000F * backdrop.g;
		float axleX = 0.1082F * backdrop.g;
		for(int i2 = 0; i2 < vehicle.wheels.length; i2++) {
			axleSprites[i2].c(axleX);
			axleSprites[i2].c(true);
			axleX += axleStep;
		}

		// The spark pools are rebuilt on every load, so any spark index kept from an earlier run
		// is no longer valid.
		sparkSprites = new c_2[sparkCount];
		sparkEntities = new org.andengine.c.b.a.e[sparkCount];
		sparkCount2 = 0;
		sparkOffset = ((Adventures4x4Activity)activity).gameTextures.a("spark.png").b() / 2.0F;
		for(int i = 0; i < sparkCount; i++) {
			sparkEntities[i] = new org.andengine.c.b.a.e();
			sparkSprites[i] = new c_2(sparkEntities[i], 3F, 6F, 6, ((Adventures4x4Activity)activity).gameTextures.a("spark.png"), activity.s());
			sparkSprites[i].a(new org.andengine.c.b.b.h(-20F, 20F, -20F, 20F));
			sparkSprites[i].a(new org.andengine.c.b.b.g());
			sparkSprites[i].a(new org.andengine.c.b.c.d(0.3F, 0.3F));
			sparkSprites[i].a(new org.andengine.c.b.c.g(0.0F, 1.0F, 0.3F));
			sparkSprites[i].g(400);
			sparkSprites[i].a(false);
			b(sparkSprites[i]);
		}

		// Game type 3 builds a second vehicle, using the joint count from the track code and the
		// first vehicle as reference.
		if(gameType == 3) {
			createVehicle(jointCount, false, vehicle);
		}
		cargoList = new ArrayList();
		// The gameType == 2 branch below is never reached because this condition already includes
		// type 2.
		if(gameType == 1 || gameType == 2) {
			// cargo is stacked in rows at the vehicle's loading point
			for(int row = 0; row < cargoRight; row++) {
				int columns;
				int rowLength = columns = cargoColumns;
				// A cargoLeft of zero makes a pyramid: each row is one item shorter and shifted
				// half a unit, so with 4 columns the rows hold 4, 3, 2 and 1 items.
				if(cargoLeft == 0) {
					rowLength = columns - row;
				}
				for(int column = 0; column < rowLength; column++) {
					org.andengine.opengl.c.c.b region;
					String shapeName;
					int textureId;
					int shapeKind;
					switch(bodyCount) {
					case 1:
						region = ((Adventures4x4Activity)activity).gameTextures.a("oil_drum_top.png");
						textureId = ((Integer)loadedLevels.get("oil_drum_top.png")).intValue();
						shapeKind = 1;
						shapeName = null;
						break;

					case 2:
						region = ((Adventures4x4Activity)activity).gameTextures.a("oil_drum_side.png");
						textureId = ((Integer)loadedLevels.get("oil_drum_side.png")).intValue();
						shapeKind = 0;
						shapeName = null;
						break;

					case 3:
						region = ((Adventures4x4Activity)activity).gameTextures.a("wood_barrel_top.png");
						textureId = ((Integer)loadedLevels.get("wood_barrel_top.png")).intValue();
						shapeKind = 1;
						shapeName = null;
						break;

					case 4:
						region = ((Adventures4x4Activity)activity).gameTextures.a("wood_barrel_side.png");
						textureId = ((Integer)loadedLevels.get("wood_barrel_side.png")).intValue();
						shapeKind = 2;
						shapeName = "wood_barrel_side.png";
						break;

					case 5:
						region = ((Adventures4x4Activity)activity).gameTextures.a("wheelie_bin_side.png");
						textureId = ((Integer)loadedLevels.get("wheelie_bin_side.png")).intValue();
						shapeKind = 2;
						shapeName = null;
						break;

					default:
						region = ((Adventures4x4Activity)activity).gameTextures.a("crate_3.png");
						textureId = ((Integer)loadedLevels.get("crate_3.png")).intValue();
						shapeKind = 0;
						shapeName = null;
						break;
					}
					org.andengine.c.f.e sprite = new org.andengine.c.f.e(0.0F, 0.0F, region, activity.s(), org.andengine.opengl.b.d.a());
					// The scale fits the sprite width to cargoUnit metres at 32 pixels per metre;
					// with a unit of 0.65 a 64-pixel texture gets a scale of 0.325.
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
						for(ShapePolygon polygon : loadPolygonSet(shapeName).polygons) {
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
							VehicleState partState = new VehicleState((Integer)loadedLevels.get(shapeName), shapeName);
							fixture.setUserData(partState);
							partState.body = body;
							partState.state = 0;
							partState.category = 2;
							partState.active = false;
						}

					}
					VehicleState cargoState = new VehicleState(textureId, "cargo");
					((Fixture)body.getFixtureList().get(0)).setUserData(cargoState);
					((Fixture)body.getFixtureList().get(0)).setDensity(((Fixture)body.getFixtureList().get(0)).getDensity() / 3F);
					body.resetMassData();
					float cargoX = vehicle.spawnPoint.x + (float)column * cargoUnit * 1.1F;
					if(cargoLeft == 0) {
						cargoX += (float)row * (cargoUnit / 2.0F);
					}
					body.setTransform(cargoX, (vehicle.spawnPoint.y - (float)row * cargoHeight * 1.01F) - 0.15F, 0.0F);
					// The cargo entry replaces the user data just set, so contacts on fixture 0
					// map to the element of cargoList.
					cargoList.add(new VehicleState(5, textureId, "cargo"));
					((Fixture)body.getFixtureList().get(0)).setUserData(cargoList.get(cargoList.size() - 1));
					// Additional density scaling touches every fixture, including the polygon
					// fixtures, and is followed by a second mass reset.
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
					org.andengine.c.f.e crate = new org.andengine.c.f.e(0.0F, 0.0F, ((Adventures4x4Activity)activity).gameTextures.a("crate_3.png"), activity.s(), org.andengine.opengl.b.d.a());
					crate.g(1.0F / (crate.g / 0.65F / 32F));
					Body body1 = org.andengine.d.a.a.d.a(physicsWorld, crate, BodyDef.BodyType.DynamicBody, boulderFixture);
					((Fixture)body1.getFixtureList().get(0)).setUserData(new VehicleState((Integer)loadedLevels.get("crate_3.png"), "cargo"));
					((Fixture)body1.getFixtureList().get(0)).setDensity(((Fixture)body1.getFixtureList().get(0)).getDensity() / 3F);
					body1.resetMassData();
					body1.setTransform(vehicle.spawnPoint.x + (float)k * 0.325F + (float)l * 0.65F * 1.02F, (vehicle.spawnPoint.y - (float)k * 0.65F * 1.02F) - 0.75F, 0.0F);
					cargoList.add(new VehicleState(5, (Integer)loadedLevels.get("crate_3.png"), "cargo"));
					((Fixture)body1.getFixtureList().get(0)).setUserData(cargoList.get(cargoList.size() - 1));
					physicsWorld.a(new org.andengine.d.a.a.b(crate, body1, true));
					b((org.andengine.c.c_2)crate);
				}

			}

		}
		// A restart keeps the existing luggage and only shows the icons again and marks them
		// unused; the database is read only on a fresh load.
		if(restart) {
			Iterator iterator = luggageItems.iterator();
			do {
				if(!iterator.hasNext()) {
					break;
				}
				PropLoader proploader = (PropLoader)iterator.next();
				proploader.icon.c(true);
				proploader.used = false;
			} while(true);
		} else {
			int luggageSlots;
			if(((Adventures4x4Activity)activity).trophyMode) {
				// Trophy mode takes the slot count from the level, so leveldata must not be null
				// there.
				luggageSlots = leveldata.luggageCount;
			} else {
				Cursor cursor4 = sqlitedatabase.rawQuery((new StringBuilder("SELECT DISTINCT SettingOption FROM VehicleSetting WHERE SettingCategory=8 AND Owned=1 AND Selected=1 AND id_vehicle=")).append(keysCollected).append(" AND profile_id=").append(((Adventures4x4Activity)activity).profileId).toString(), null);
				if(cursor4.moveToFirst()) {
					// The highest owned option wins: option 3 gives one slot, 4 gives two and 5
					// gives three, whatever order the rows come in.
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
			// Containers from the previous load are removed from the layer and unregistered for
			// touch before the list is replaced.
			if(luggageItems != null) {
				PropLoader proploader1;
				for(Iterator iterator1 = luggageItems.iterator(); iterator1.hasNext(); entityLayer.c(proploader1.holder)) {
					proploader1 = (PropLoader)iterator1.next();
					proploader1.container.c(proploader1.icon);
					entityLayer.b((org.andengine.c.d.d)proploader1.container);
					entityLayer.c(proploader1.container);
				}

			}
			luggageItems = new ArrayList();
			gameState2 = 0;
			if(((Adventures4x4Activity)activity).trophyMode) {
				// Trophy luggage fills slots 3, 2 and 1 in that order.
				if(luggageSlots > 0) {
					luggageItems.add(new PropLoader(this, activity, leveldata.firstLuggage, ((Adventures4x4Activity)activity).gameTextures));
					((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = 3;
					gameState2++;
				}
				if(luggageSlots > 1) {
					luggageItems.add(new PropLoader(this, activity, leveldata.secondLuggage, ((Adventures4x4Activity)activity).gameTextures));
					((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = 2;
					gameState2++;
				}
				if(luggageSlots > 2) {
					luggageItems.add(new PropLoader(this, activity, leveldata.thirdLuggage, ((Adventures4x4Activity)activity).gameTextures));
					((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = 1;
					gameState2++;
				}
			} else {
				Cursor cursor5 = sqlitedatabase.rawQuery((new StringBuilder("SELECT SettingLabel, SettingValue FROM ProfileSettingInt WHERE SettingLabel LIKE 'luggage%' AND profile_id=")).append(((Adventures4x4Activity)activity).profileId).append(" ORDER BY SettingLabel").toString(), null);
				if(cursor5.moveToFirst()) {
					do {
						// Loading stops at the slot limit and, in challenges, at the challenge
						// luggage limit as well.
						if(cursor5.isAfterLast() || gameState2 >= luggageSlots || challengeType != 0 && gameState2 >= ((Adventures4x4Activity)activity).gameData.challenge.luggageLimit) {
							break;
						}
						// the slot number follows the "luggage" prefix of the label
						int slot = Integer.parseInt(cursor5.getString(0).substring(7));
						luggageItems.add(new PropLoader(this, activity, cursor5.getInt(1), ((Adventures4x4Activity)activity).gameTextures));
						((PropLoader)luggageItems.get(luggageItems.size() - 1)).slot = slot;
						gameState2++;
						cursor5.moveToNext();
					} while(true);
				}
				cursor5.close();
			}
			int itemCount = luggageItems.size();
			float itemScale = ((Adventures4x4Activity)activity).hudTextures.a("button_pause.png").c() / ((Adventures4x4Activity)activity).hudTextures.a("item_container.png").c();
			float itemStep = ((Adventures4x4Activity)activity).hudTextures.a("item_container.png").b() * itemScale * 1.2F;
			// The items are laid out leftwards from the right edge, each step 1.2 times the scaled
			// container width.
			float itemX = backgroundSprite.D() - (float)itemCount * itemStep;
			float itemY = topRight.y + ((Adventures4x4Activity)activity).hudTextures.a("button_pause.png").b() * 0.2F;
			Iterator iterator3 = luggageItems.iterator();
			while(iterator3.hasNext()) {
				PropLoader proploader2 = (PropLoader)iterator3.next();
				proploader2.container = new ItemContainerSprite(this, itemX, itemY, ((Adventures4x4Activity)activity).hudTextures.a("item_container.png"), activity.s(), org.andengine.opengl.b.d.a());
				proploader2.container.L();
				proploader2.container.g(itemScale);
				proploader2.container.item = proploader2;
				proploader2.holder = new org.andengine.c.f.e(0.0F, 0.0F, ((Adventures4x4Activity)activity).hudTextures.a("accessory_holder_bad.png"), activity.s(), org.andengine.opengl.b.d.a());
				proploader2.holder.c(false);
				itemX += itemStep;
				entityLayer.b((org.andengine.c.c_2)proploader2.container);
				entityLayer.a((org.andengine.c.d.d)proploader2.container);
				proploader2.container.b(proploader2.holder);
				proploader2.icon = new org.andengine.c.f.e(0.0F, 0.0F, ((Adventures4x4Activity)activity).hudTextures.a((new StringBuilder("shopitem")).append(proploader2.itemId).append("_on.png").toString()), activity.s(), org.andengine.opengl.b.d.a());
				proploader2.icon.d(proploader2.container.g / 2.0F - proploader2.icon.g / 2.0F, proploader2.container.h / 2.0F - proploader2.icon.h / 2.0F);
				proploader2.container.b(proploader2.icon);
			}
		}
		if(leveldata == null) {
			hasCheckpoint = true;
		} else {
			hasCheckpoint = leveldata.hasCheckpoint;
		}
		updateTilt();
		cameraAnchor.d(camCenter.x, camCenter.y);
		anchorIndicator = null;
		aimIndicator = null;
		skin.a(entityLayer);
		// The zoom values derive from the visible height in metres; for example a 288-pixel height
		// is 9 m, giving a cell size of 1.
		float viewHeight = (bottomLeft.y - endPoint.y) / 32F;
		float viewWidth = (bottomRight.x - bottomLeft.x) / 32F;
		cellSize = viewHeight / 9F;
		cameraZoom2 = viewHeight / 6.5F;
		baseZoom = cellSize;
		alpha = viewHeight / 4F;
		depth = viewHeight / 12F;
		skin.c(cellSize);
		pendingActions = new ArrayList();
		if(text.equals("procedural")) {
			generateTrack();
		} else {
			loadLevel2();
		}
		int mode;
		// A camera mode from the level data is used only when it is in the range 0 to 3; this
		// relies on pendingActions holding at least one track piece.
		if(cameraMode >= 0 && cameraMode < 4) {
			mode = cameraMode;
		} else {
			// otherwise derived from the type of the first track piece
			switch(((PolygonData)pendingActions.get(0)).type) {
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
		buildTrack(gameType == 1 || gameType == 2, mode);
		followCamera = false;
		if(((Adventures4x4Activity)activity).gameData.options.modifiers.fullTrackView) {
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
			// The full track view needs all four track state keys to be set, except on procedural
			// tracks; otherwise the player is told the track is locked and the camera follows the
			// chassis.
			if(key3Set && key4Set && key5Set && key2Set || text.equals("procedural")) {
				followCamera = true;
			} else {
				activity.runOnUiThread(new TrackLockedTask(this));
			}
		}
		if(followCamera) {
			float zoomByHeight = viewHeight / (airTime + 6F);
			float trackLength = 30F + distanceBonus;
			// Cargo game types widen the framed length by 6 m, and the smaller of the two zooms is
			// used so that the whole track fits.
			float zoomByWidth = viewWidth / ((gameType != 1 && gameType != 2 ? 0 : 6) + trackLength);
			if(zoomByWidth < zoomByHeight) {
				skin.c(zoomByWidth);
			} else {
				skin.c(zoomByHeight);
			}
			float centerY = healthLevel + (fuelLevel - healthLevel) / 2.0F;
			skin.d(distanceBonus / 2.0F * 32F, centerY);
		} else {
			skin.a(vehicle.chassis);
		}
		checkpointText.a((new StringBuilder()).append(bestScore).toString());
		a(physicsWorld);
		physicsWorld.a(new LevelContactListener(this));
		elapsedTime = 0L;
		if(challengeType != 0) {
			activity.r().a(clock = new org.andengine.b.b.c.b(0.2F, true, new ChallengeTimerCallback(this)));
		} else {
			activity.r().a(clock = new org.andengine.b.b.c.b(0.2F, true, new RaceTimerCallback(this)));
		}
		if(!((Adventures4x4Activity)activity).lowDetail && !((Adventures4x4Activity)activity).staticBackground && !((Adventures4x4Activity)activity).backgroundDisabled) {
			ParallaxBackground parallax = new ParallaxBackground(skin);
			parallax.reset();
			parallax.speed = 1.0F;
			// The backdrop is scaled 1 % larger than the area so that no seam shows at the edges.
			float backgroundY = (0.0F - areaSize.y / 2.0F / cellSize) - 1.0F;
			org.andengine.c.f.e backLayer = new org.andengine.c.f.e(0.0F, backgroundY, ((Adventures4x4Activity)activity).backgroundTextures.a((new StringBuilder(String.valueOf(background))).append("0.png").toString()), activity.s(), org.andengine.opengl.b.d.a());
			org.andengine.c.f.e frontLayer = new org.andengine.c.f.e(0.0F, backgroundY, ((Adventures4x4Activity)activity).backgroundTextures.a((new StringBuilder(String.valueOf(background))).append("1.png").toString()), activity.s(), org.andengine.opengl.b.d.a());
			backLayer.L();
			frontLayer.L();
			float scaledHeight = areaSize.y * cellSize;
			float heightRatio = areaSize.y / backLayer.h;
			float layerScale = (areaSize.y / scaledHeight) * heightRatio;
			backLayer.g(1.01F * layerScale);
			frontLayer.g(layerScale * 1.01F);
			ParallaxLayer layer = new ParallaxLayer(backLayer, frontLayer, cellSize);
			parallax.layers.add(layer);
			parallax.layerCount++;
			parallax.g(-500);
			b(parallax);
		}
		// The database stays open through loading because the luggage and track state queries
		// share it.
		sqlitedatabase.close();
		setupScene();
		effectTimers[vehicle.soundIndex].e();
		a(new org.andengine.b.b.c.b(2.0F, false, new StartTimerCallback(this)));
		introSprite1.c(false);
		introSprite2.c(false);
		introSprite3.c(false);
		exitButton.c(false);
		phase = 0;
		refreshHud();
		collisionCount = 0;
		a(new org.andengine.b.b.c.b(1.0F, false, new CountdownTimerCallback(this)));
		vehicle.start();
		// Loading stays flagged until the timers and the vehicle have started.
		setLoading(false);
		return true;
	}
}
