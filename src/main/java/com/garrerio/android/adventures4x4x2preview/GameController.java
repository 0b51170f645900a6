/*
 * Builds a Box2D vehicle in a level and then drives it at runtime. loadVehicle reads the vehicle
 * XML and the saved upgrade rows from SQLite. It creates the layered chassis sprite and body and
 * replaces the body's first fixture with polygons from a fixture XML. It then adds wheels through
 * createWheel, accessories through attachAccessories and the driver puppet through createPuppet
 * and attachPuppetLimb, plus, when asked, a winch hook, a nine-link rope to a towing vehicle and a
 * trailer. Every other public method reads fields that loadVehicle fills, so it must run first;
 * resetEngine then sets throttleStart and steerStart, which applyThrottle turns into wheel motor
 * speed and torque. The face methods share isHonking, honkEndTime, concernedState and
 * worriedState, and switch between the neck, angry, concerned and worried sprites made for the
 * puppet's neck limb.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.c.b.c_2;
import org.andengine.c.e.a;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class GameController {

	// Tweak values===============================
	public float axleDamageScale;
	/**
	 * The damage thresholds and scales start at fixed values in loadVehicle and are then raised or
	 * divided by the selected extra and axle upgrade rows.
	 */
	public float axleDamageThreshold;
	public float engineDamageThreshold;
	public float chassisDamageThreshold;
	public float chassisDamageScale;
	public float engineDamageScale;
	/**
	 * Divides enginePower when wheel power is boosted; it is 10 unless the chassis tag sets
	 * enginepowerdivider. With enginePower 10 and divider 10, each powered wheel's power doubles.
	 */
	private float enginePowerDivider;
	/**
	 * Extra downward distance in metres, 0.5 by default, subtracted both from the wheel y in
	 * createWheel and from the chassis y in loadVehicle, so wheels and chassis move together.
	 */
	private float groundOffset;
	/**
	 * Whole-number tyre size from the selected tyre row, taken before the 0.0254 conversion; it
	 * stays 24 when no tyre row is selected.
	 */
	private int tyreSize;
	/**
	 * Copied from level.isHidden in createPuppet; every flag passed to puppet and face sprites is
	 * combined with it.
	 */
	boolean driverHidden;

	// Shared settings===========================
	private Vector2[] layerOffsets;
	/**
	 * Index of the layer whose texture sets the chassis size, pixelScale and body; 2 unless a
	 * layerpos tag carries the chassisLayer attribute.
	 */
	private int chassisLayer;
	public float gripFactor;
	private float maxMotorTorque;
	/**
	 * Seat position as fractions of chassis length and height, measured from the chassis's minimum
	 * x and y corner, so 0.5 and 0.5 is the centre.
	 */
	private float seatOffsetX;
	private float seatOffsetY;
	/**
	 * Passed as the second index of the puppet file name, so pose 1 with character 3 loads
	 * puppet/puppet_3_1.xml.
	 */
	private int characterPose;
	/**
	 * Halves of the chassis layer's b() and h() values, in texture pixels; wheel anchors and the
	 * offsets of the other layers are measured against them.
	 */
	private float chassisHalfWidth;
	private float chassisHalfHeight;
	/**
	 * Multiplier from chassis texture pixels to drawn size. A texture 256 wide on a 4 m vehicle
	 * gives 1 / (256 / 4 / 32) = 0.5, and 256 × 0.5 = 128 px, which is 4 m at 32 pixels per metre.
	 * Pixel positions from the XML become metres as value × pixelScale / 32.
	 */
	float pixelScale;
	/**
	 * Multiplies throttle into the wheel motor speed in applyThrottle; 1 unless the chassis tag
	 * sets throttlex.
	 */
	private float throttleScale;
	/**
	 * -1 without a winch, otherwise the selected winch option minus 2, so 0 or 1; type 1 doubles
	 * winchReelRate.
	 */
	int winchType;
	/**
	 * -1 without brakes, otherwise option 3 or 4 minus 3; type 0 multiplies maxMotorTorque by 1.5
	 * and type 1 adds 200.
	 */
	private int brakeType;
	/**
	 * Shackle position in chassis texture pixels, already multiplied by scale; shackleAnchor holds
	 * its world position at spawn.
	 */
	Vector2 towShackle;
	/**
	 * Hitch position in chassis texture pixels; hitchAnchor, trailerOrigin and the trailer
	 * placement are derived from it.
	 */
	private Vector2 hitchOffset;
	/**
	 * True when loadVehicle gets a towing vehicle. createPolygonFixture then gives polygons
	 * without their own FixtureDef the chassis filter and skips the group user data.
	 */
	private boolean isTrailer;

	// Accessory properties======================
	private LimbState accessoryRoot;

	// Shared properties=========================
	public Body chassisBody;
	public org.andengine.c.f.e chassisSprite;
	org.andengine.c.f.e sensorSprite;
	boolean hasSensor;
	public org.andengine.c.f.e topLayerSprite;
	public org.andengine.c.f.a_2 neckSprite;
	public org.andengine.c.f.e angrySprite;
	public org.andengine.c.f.e concernedSprite;
	public org.andengine.c.f.e worriedSprite;
	/**
	 * throttleStart and steerStart are the values applyThrottle actually uses. resetEngine copies
	 * them from throttleTarget and steerTarget before it recomputes throttleTarget.
	 */
	public float throttleStart;
	public float steerStart;
	public float throttleTarget;
	public float steerTarget;
	public float steerScale;
	public float steerLimit;
	public int layerOffset;
	public boolean disableAwards;
	public boolean exposedCharacter;
	public int soundType;
	/**
	 * Sized by the count on the wheels tag and filled in order by the wheel tags, so the wheels
	 * tag must come first.
	 */
	public WheelState[] wheels;
	/**
	 * World positions of hitch and shackle at spawn. A towed vehicle runs its rope from its own
	 * shackleAnchor to the towing vehicle's hitchAnchor, so the towing vehicle must be loaded
	 * first.
	 */
	public Vector2 hitchAnchor;
	public Vector2 shackleAnchor;
	/**
	 * Chassis length in metres from length_in_m; the chassis texture is scaled to fit it.
	 */
	float lengthMetres;
	/**
	 * Chassis height in metres: the texture's h() scaled by the same ratio as its length.
	 */
	float chassisHeight;
	private float chassisY;
	/**
	 * The last throttle and power values given to applyThrottle.
	 */
	float throttle;
	float powerInput;
	public Vector2 trailerOrigin;
	public c_2 blackSmoke;
	public c_2 whiteSmoke;
	public c_2 oilDrip;
	/**
	 * Set only when a winch is fitted: 0.0008 for winch type 1 and 0.0004 for type 0.
	 */
	float winchReelRate;
	boolean isHonking;
	/**
	 * System time in milliseconds after which updateFace ends the honk; startHonk sets it 500 ms
	 * ahead.
	 */
	long honkEndTime;
	boolean concernedState;
	boolean worriedState;
	/**
	 * Joints that tie base-anchored puppet limbs to the chassis. Each array has four slots, filled
	 * in creation order, with limbJointCount and weldJointCount as the next free index.
	 */
	public RevoluteJoint[] limbJoints;
	public WeldJoint[] weldJoints;
	int limbJointCount;
	int weldJointCount;
	/**
	 * While true, startHonk and setConcerned do nothing.
	 */
	boolean inputLocked;
	org.andengine.c.f.e winchHook;
	
	public RevoluteJoint torsoJoint;
	public RevoluteJoint elbowJoint;
	public RevoluteJoint neckJoint;
	
	/**
	 * Root of the puppet limb tree loaded by createPuppet; updateLimbs walks it through
	 * setLimbVisibility.
	 */
	LimbState torsoPart;
	
	private FixtureDef chassisFixtureDef;
	private FixtureDef wheelFixtureDef;
	private FixtureDef bodyFixtureDef;
	private FixtureDef trailerBarFixtureDef;
	private FixtureDef trailerFixtureDef;
	private FixtureDef limbFixtureDef;
	private FixtureDef ropeFixtureDef;
	
	/**
	 * Used instead of limbFixtureDef for the limbs of an exposed character that collide with the
	 * world.
	 */
	private FixtureDef limbSensorFixtureDef;
	
	boolean isInitialized;
	/**
	 * Global size factor given to the constructor. Every position read from vehicle XML and every
	 * fixture vertex is multiplied by it when it differs from 1.
	 */
	final float scale;

	/**
	 * Turns one polygon into a fixture of density 0.1 on body and returns it. When vertices is
	 * null, which happens on the first polygon tag of a file, it returns null and leaves body
	 * untouched. A given fixtureDef supplies only the filter bits and the sensor flag; without
	 * one, a trailer copies the chassis filter. For a non-trailer, groupIndex 1 and 2 tag the
	 * fixture as front bumper with index 9 or 10, and 3 makes it a near-massless sensor named
	 * tyretop.
	 */
	private Fixture createPolygonFixture(Body body, Vector2[] vertices, FixtureDef fixtureDef, int groupIndex)
	{
		Fixture newFixture = null;

		if (vertices != null)
		{
			PolygonShape newShape = new PolygonShape();
			newShape.set(vertices);
			FixtureDef newFixDef = new FixtureDef();
			newFixDef.shape = newShape;
			newFixDef.isSensor = false; // Solid element
			newFixDef.density = 0.1f;
			if(fixtureDef != null)
			{
				newFixDef.filter.categoryBits = fixtureDef.filter.categoryBits;
				newFixDef.filter.maskBits = fixtureDef.filter.maskBits;
				newFixDef.isSensor = fixtureDef.isSensor;
			}
			else if(isTrailer)
			{
				newFixDef.filter.categoryBits = chassisFixtureDef.filter.categoryBits;
				newFixDef.filter.maskBits = chassisFixtureDef.filter.maskBits;
			}

			newFixture = body.createFixture(newFixDef);
			
			if(!isTrailer)
			{
				if(groupIndex == 1)
				{
					BodyData bodyData = new BodyData(2, "front bumper");
					newFixture.setUserData(bodyData);
					bodyData.body = body;
					bodyData.index = 9;
				}
				else if(groupIndex == 2)
				{
					BodyData bodyData = new BodyData(2, "front bumper");
					newFixture.setUserData(bodyData);
					bodyData.body = body;
					bodyData.index = 10;
				}
				else if(groupIndex == 3)
				{
					newFixture.setDensity(0.0001f);
					newFixture.setUserData(new BodyData(1, 8, "tyretop"));
					newFixture.setSensor(true);
				}
			}
		}

		return newFixture;
	}

	/**
	 * Streams a fixture XML file and adds one polygon fixture to body per polygon tag. A polygon
	 * is only built when the next polygon tag starts or the document ends, so vertices holds the
	 * pending polygon and oldGroupIndex the group it was read under. Only the last polygon gets
	 * fixtureDef. Returns the last fixture, or null when the file cannot be read or parsed; the
	 * error is printed and any fixtures already added stay on body.
	 */
	private Fixture loadFixturesFromXml(Adventures4x4Activity gameActivity, String xmlFile, Body body, float scale, FixtureDef fixtureDef)
	{
		// Load fixture data
		int i = 0;
		AssetManager assetManager = gameActivity.getAssets();
		Fixture newFixture = null;
		Vector2[] vertices = null;
		int groupIndex = 0;
		// -1 marks that no polygon has been seen yet, so the first polygon takes the group of the
		// fixture tag before it.
		int oldGroupIndex = -1;
		
		InputStream is;
		try
		{
			is = assetManager.open(xmlFile);
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");

			if (xmlPullParser != null)
			{
				while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT)
				{
					if (xmlPullParser.getEventType() == XmlPullParser.START_TAG)
					{
						String tag = xmlPullParser.getName();

						if (tag.equals("fixture"))
						{
							// The polygon count is only validated, polygons are counted while parsing
							Integer.parseInt(xmlPullParser.getAttributeValue(null, "numPolygons"));
							// This group applies to every polygon that follows, until the next
							// fixture tag.
							groupIndex = Integer.parseInt(xmlPullParser.getAttributeValue(null, "filter_groupIndex"));
						}

						if (tag.equals("polygon"))
						{
							// Flushes the previous polygon under the group it was read with, then
							// starts a fresh vertex array sized by numVertexes; more vertex tags
							// than that would run past the array.
							if(oldGroupIndex == -1)
							{
								oldGroupIndex = groupIndex;
							}
							
							// Do we have a polygon already ? then add it
							createPolygonFixture(body, vertices, null, oldGroupIndex);

							// Create a new polygon
							int numVertices = Integer.parseInt(xmlPullParser.getAttributeValue(null, "numVertexes"));
							vertices = new Vector2[numVertices];
							i = 0;

							// Remembers the group of the polygon just started, for when it is
							// flushed.
							oldGroupIndex = groupIndex;
						}

						if (tag.equals("vertex"))
						{
							float x = Float.parseFloat(xmlPullParser.getAttributeValue(null, "x"));
							float y = Float.parseFloat(xmlPullParser.getAttributeValue(null, "y"));
							// Vertex units are pixels: dividing by 32 gives metres, and scale is
							// the caller's texture scale. With x = 64 and scale 0.5 the result is
							// 1.0 before this.scale is applied.
							vertices[i] = new Vector2((x * scale / 32.0f), (y * scale / 32.0f));
							if (this.scale != 1.0f)
							{
								vertices[i].x *= this.scale;
								vertices[i].y *= this.scale;
							}

							i++;
						}
					}
					xmlPullParser.next();
				}
				// Creates the last pending polygon, the only one given fixtureDef; if the file had
				// no polygon tag, vertices is null and nothing is added.
				newFixture = createPolygonFixture(body, vertices, fixtureDef, oldGroupIndex);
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

		return newFixture;
	}

	/**
	 * Parses puppet/puppet_<puppetIndex>_<seatIndex>.xml into a tree of LimbState objects and
	 * returns the first limb, which becomes the root. Nesting follows the parser depth, with
	 * previousItem as the parent of the next limb. Attributes only set values when present, so
	 * absent ones keep the LimbState defaults, except depth, which starts at 12, and anchors,
	 * which default to 0. Returns null after printing the error if the file cannot be read or
	 * parsed.
	 */
	private LimbState loadPuppetLimbs(Adventures4x4Activity gameActivity, int puppetIndex, int seatIndex)
	{
		int oldDepth = -1;
		LimbState firstItem = null;

		// Load fixture data
		AssetManager assetManager = gameActivity.getAssets();
		InputStream is;

		try
		{
			is = assetManager.open("puppet/puppet_" + puppetIndex + "_" + seatIndex + ".xml");
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");
			LimbState curItem = null;
			LimbState previousItem = null;

			if (xmlPullParser != null)
			{
				while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT)
				{
					if (xmlPullParser.getEventType() == XmlPullParser.START_TAG)
					{
						String tag = xmlPullParser.getName();

						if (tag.equals("limb"))
						{
							// Create a new limb
							if (xmlPullParser.getDepth() != oldDepth)
							{
								// One level deeper: the limb just read becomes the parent. Since
								// oldDepth starts at -1, the first limb gets a null parent. A limb
								// at the same depth as the last one keeps previousItem and becomes
								// a sibling.
								if (xmlPullParser.getDepth() > oldDepth) // When the new depth is higher than the old depth, just add to cur item
								{
									previousItem = curItem;
								}
								else
								{
									// Climbing back up takes one parent step per level: going from
									// depth 5 to depth 3 moves previousItem up twice, from the
									// depth-4 limb to the depth-2 one.
									for (int i = oldDepth; i > xmlPullParser.getDepth(); i--)
									{
										previousItem = previousItem.parent;
									}
								}
							}

							curItem = new LimbState(this, previousItem);
							// Default draw order of 12, unless zindex is given.
							curItem.depth = 12;
							if (firstItem == null)
							{
								firstItem = curItem;
							}

							// Create and attach the parsed limb
							curItem.name = xmlPullParser.getAttributeValue(null, "name");
							curItem.specialJoint = xmlPullParser.getAttributeValue(null, "specialjoint");

							// Limits are read in degrees and converted to radians only when the
							// joint is built.
							String ccwRotateLimitLower = xmlPullParser.getAttributeValue(null, "ccwrotatelimitlower");
							if (ccwRotateLimitLower != null)
							{
								curItem.hasRotateLimit = true;
								curItem.minLimit = Float.parseFloat(ccwRotateLimitLower);
							}

							String ccwRotateLimitUpper = xmlPullParser.getAttributeValue(null, "ccwrotatelimitupper");
							if (ccwRotateLimitUpper != null)
							{
								curItem.hasRotateLimit = true;
								curItem.maxLimit = Float.parseFloat(ccwRotateLimitUpper);
							}

							// The ragdoll limits are stored in ragdollLimitLower/Upper and applied only
							// later by setLimbCollision.
							String ragdollRotateLimitLower = xmlPullParser.getAttributeValue(null, "ragdoll_ccwrotatelimitlower");
							if (ragdollRotateLimitLower != null)
							{
								curItem.hasRagdollLimit = true;
								curItem.ragdollLimitLower = Float.parseFloat(ragdollRotateLimitLower);
							}

							String ragdollRotateLimitUpper = xmlPullParser.getAttributeValue(null, "ragdoll_ccwrotatelimitupper");
							if (ragdollRotateLimitUpper != null)
							{
								curItem.hasRagdollLimit = true;
								curItem.ragdollLimitUpper = Float.parseFloat(ragdollRotateLimitUpper);
							}

							// Only the presence of springconstraint matters, not its value; the
							// same holds for hasPhysicsShape, ignoreWorldCollisionDetection and
							// neverWorldCollide below.
							String springConstraint = xmlPullParser.getAttributeValue(null, "springconstraint");
							if (springConstraint != null)
							{
								curItem.hasSpringConstraint = true;
							}

							String torque = xmlPullParser.getAttributeValue(null, "torque");
							if (torque != null)
							{
								curItem.motorTorque = Float.parseFloat(torque);
							}

							// The motor is enabled only by the exact value 1.
							String motor = xmlPullParser.getAttributeValue(null, "motor");
							if (motor != null && motor.equals("1"))
							{
								curItem.motorEnabled = true;
							}

							String motorSpeed = xmlPullParser.getAttributeValue(null, "motorspeed");
							if (motorSpeed != null)
							{
								curItem.motorSpeed = Float.parseFloat(motorSpeed);
							}

							String density = xmlPullParser.getAttributeValue(null, "density");
							if (density != null)
							{
								curItem.hasDensity = true;
								curItem.density = Float.parseFloat(density);
							}

							String zIndex = xmlPullParser.getAttributeValue(null, "zindex");
							if (zIndex != null)
							{
								curItem.depth = Integer.parseInt(zIndex);
							}

							String rotate = xmlPullParser.getAttributeValue(null, "rotate");
							if (rotate != null)
							{
								curItem.rotation = Float.parseFloat(rotate);
							}

							String anchorX = xmlPullParser.getAttributeValue(null, "anchorx");
							String anchorY = xmlPullParser.getAttributeValue(null, "anchory");

							if (anchorX == null)
								anchorX = "0";
							if (anchorY == null)
								anchorY = "0";

							// anchorA is the limb's own anchor and anchorB the point on the
							// parent, both as fractions of the respective size, where 0.5 and 0.5
							// is the centre.
							curItem.anchorA = new Vector2(Float.parseFloat(anchorX), Float.parseFloat(anchorY));

							String parentAnchorX = xmlPullParser.getAttributeValue(null, "parentanchorx");
							String parentAnchorY = xmlPullParser.getAttributeValue(null, "parentanchory");

							if (parentAnchorX == null)
								parentAnchorX = "0";
							if (parentAnchorY == null)
								parentAnchorY = "0";

							curItem.anchorB = new Vector2(Float.parseFloat(parentAnchorX), Float.parseFloat(parentAnchorY));

							// Both coordinates are needed; otherwise position stays null and the
							// limb is not tied to the base body.
							String baseAnchorX = xmlPullParser.getAttributeValue(null, "baseanchorx");
							String baseAnchorY = xmlPullParser.getAttributeValue(null, "baseanchory");

							if (baseAnchorX != null && baseAnchorY != null)
							{
								curItem.position = new Vector2(Float.parseFloat(baseAnchorX), Float.parseFloat(baseAnchorY));
							}

							String ccwAnchorRotateLimitLower = xmlPullParser.getAttributeValue(null, "ccwanchorrotatelimitlower");
							if (ccwAnchorRotateLimitLower != null)
							{
								curItem.hasAnchorLimit = true;
								curItem.anchorLimitLower = Float.parseFloat(ccwAnchorRotateLimitLower);
							}

							String ccwAnchorRotateLimitUpper = xmlPullParser.getAttributeValue(null, "ccwanchorrotatelimitupper");
							if (ccwAnchorRotateLimitUpper != null)
							{
								curItem.hasAnchorLimit = true;
								curItem.anchorLimitUpper = Float.parseFloat(ccwAnchorRotateLimitUpper);
							}

							String anchorMotor = xmlPullParser.getAttributeValue(null, "anchormotor");
							if (anchorMotor != null && anchorMotor.equals("1"))
							{
								curItem.anchorMotorEnabled = true;
							}

							String anchorTorque = xmlPullParser.getAttributeValue(null, "anchortorque");
							if (anchorTorque != null)
							{
								curItem.anchorTorque = Float.parseFloat(anchorTorque);
							}

							String anchorMotorSpeed = xmlPullParser.getAttributeValue(null, "anchormotorspeed");
							if (anchorMotorSpeed != null)
							{
								curItem.anchorMotorSpeed = Float.parseFloat(anchorMotorSpeed);
							}
							
							String hasPhysicsShape = xmlPullParser.getAttributeValue(null, "hasPhysicsShape");
							if(hasPhysicsShape != null)
							{
								curItem.hasPhysicsShape = true;
							}
							
							String ignoreWorldCollisionDetection = xmlPullParser.getAttributeValue(null, "ignoreWorldCollisionDetection");
							if(ignoreWorldCollisionDetection != null)
							{
								curItem.worldCollides = false;
							}
							
							String neverWorldCollide = xmlPullParser.getAttributeValue(null, "neverWorldCollide");
							if(neverWorldCollide != null)
							{
								curItem.neverWorldCollide = true;
							}
							
							curItem.baseAnchor = xmlPullParser.getAttributeValue(null, "baseanchor");
							
							// The root has no parent and is not added to any children list.
							if (previousItem != null)
							{
								previousItem.children.add(curItem);
							}

							oldDepth = xmlPullParser.getDepth();
						}
					}

					xmlPullParser.next();
				}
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

		return firstItem;
	}

	/**
	 * Adds the winch hook at shackleAnchor as a dynamic body hinged to the chassis. hookWidth
	 * reduces to 0.3 m for any non-zero b(): with b() = 64 it is 64 × (1 / (64 / 0.3 / 32)) / 32 =
	 * 0.3. The body is moved half a width toward +x, so its -x end sits on the shackle, and that
	 * is where the hinge goes.
	 */
	private void createWinchHook(Adventures4x4Activity aActivity, LevelScene level, org.andengine.d.a.a.a_2 physicsWorld)
	{
		float hookWidth = aActivity.propsAssets.a("winch_hook.png").b()
				* (1.0f / (aActivity.propsAssets.a("winch_hook.png").b() / 0.3f / 32.0f)) / 32.0f;
		winchHook = new org.andengine.c.f.e(shackleAnchor.x, shackleAnchor.y, aActivity.propsAssets.a("winch_hook.png"), aActivity.s(), org.andengine.opengl.b.d.a());
		winchHook.g(9);
		winchHook.g(1.0f / (aActivity.propsAssets.a("winch_hook.png").b() / 0.3f / 32.0f));
		Body hookBody = org.andengine.d.a.a.d.b(physicsWorld, winchHook, BodyType.DynamicBody, this.limbFixtureDef);
		
		hookBody.setTransform(shackleAnchor.x + (hookWidth / 2.0f), shackleAnchor.y, 0.0f);
		
		RevoluteJointDef limbJointDef = new RevoluteJointDef();
		Vector2 pivotPosition = new Vector2(hookBody.getWorldCenter().x - hookWidth / 2.0f,
				hookBody.getWorldCenter().y);
		limbJointDef.initialize(hookBody, chassisBody, pivotPosition);
		// A near-zero motor torque at speed 0 gives the hinge slight resistance. The limit lets
		// the hook swing between -135 degrees and its starting angle.
		limbJointDef.maxMotorTorque = 0.00001f;
		limbJointDef.enableMotor = true;
		limbJointDef.motorSpeed = 0.0f;
		limbJointDef.enableLimit = true;
		limbJointDef.lowerAngle = (float)Math.toRadians(-135.0);
		limbJointDef.upperAngle = 0.0f;
		limbJointDef.collideConnected = false;
		physicsWorld.a(limbJointDef);
		
		physicsWorld.a(new org.andengine.d.a.a.b(winchHook, hookBody, true));
		
		level.b((org.andengine.c.c_2) winchHook);
	}
	
	/**
	 * Builds one wheel body under chassisBody and stores its sprites in wheel, and its joint too
	 * on the suspension path. terrain picks the tyre texture and wheel.index: rock 1, mud 2, snow
	 * 3, anything else 0. The wheel is placed from wheel.anchor relative to the chassis spawn
	 * position and shifted by offset. A non-zero offset.x gives a plain revolute joint, otherwise
	 * a WheelJoint with a vertical spring. wheelType -1 adds nothing more, 9 adds eight triangular
	 * lugs, and other values add lug pairs from the switch.
	 */
	private void createWheel(Adventures4x4Activity aActivity, LevelScene level, org.andengine.d.a.a.a_2 physicsWorld, Body chassisBody,
			WheelState wheel, int vehicleId, float wheelSize, float springLevel, float dampingLevel, String terrain, int wheelType, Vector2 offset, float massFactor, float referenceLength, int bodytype)
	{
		String texturePath = "wheel_" + terrain + "_0.png";
		boolean requiresShadow = true;
		wheel.index = 0;

		if(terrain.equals("rock"))
		{
			wheel.index = 1;
		}
		if(terrain.equals("mud"))
		{
			wheel.index = 2;
		}
		if(terrain.equals("snow"))
		{
			wheel.index = 3;
		}
		
		// Vehicle 10 uses bike wheels without a shadow
		if(vehicleId == 10)
		{
			texturePath = "bike_" + texturePath;
			requiresShadow = false;
		}
		
		wheel.spriteA = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a(texturePath), aActivity.s(), org.andengine.opengl.b.d.a());
		
		if(requiresShadow)
		{
			wheel.spriteB = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("wheel_shadow.png"), aActivity.s(), org.andengine.opengl.b.d.a());
		}

		// The scale of the wheel has to be calculated so that the sprite width
		// exactly matches the wheel size, with 32 pixels per world unit
		float wheelScale = ( 1.0f / (aActivity.propsAssets.a(texturePath).b() / wheelSize / 32.0f));

		// wheelScale fits the texture to wheelSize metres: with b() 64 and wheelSize 0.6096, 64 /
		// 0.6096 / 32 = 3.28, so wheelScale is 0.3048, and 64 × 0.3048 = 19.5 px equals 0.6096 ×
		// 32.
		wheel.spriteA.g(wheelScale);
		
		if(requiresShadow)
		{
			wheel.spriteB.g(wheelScale);
		}
		
		Body wheelBody = org.andengine.d.a.a.d.b(physicsWorld, wheel.spriteA, BodyType.DynamicBody, wheelFixtureDef);
		
		// Scales every wheel fixture's density by massFactor, which loadVehicle passes as its own
		// density argument.
		if(massFactor != 1.0f)
		{
			for(Fixture f : wheelBody.getFixtureList())
			{
				f.setDensity(f.getDensity() * massFactor);
			}
			chassisBody.resetMassData();
		}
		
		// bodytype is 6 for a driven vehicle and 11 for a towed one, as chosen in loadVehicle.
		BodyData wheelBodyData = new BodyData(bodytype, 8, "wheel");
		wheelBodyData.slot = wheel.frame;
		wheelBody.getFixtureList().get(0).setUserData(wheelBodyData);
		
		physicsWorld.a(new org.andengine.d.a.a.b(wheel.spriteA, wheelBody, true));

		if(requiresShadow)
		{
			physicsWorld.a(new org.andengine.d.a.a.b(wheel.spriteB, wheelBody, false));
		}
		
		// For x, the chassis centre spawns at -(referenceLength / 2 + 3), and (anchor.x -
		// chassisHalfWidth) pixels × pixelScale / 32 is the wheel's distance from it. With half
		// width 128, anchor.x 40 and pixelScale 0.5, that is -88 × 0.5 / 32 = -1.375 m. For y,
		// wheelSize 0.6096 and groundOffset 0.5 give 0.005 - 0.3048 - 0.5 = -0.7998.
		Vector2 wheelPosition = new Vector2(0.0f - ((referenceLength / 2.0f) + 3.0f) + (0.0f - (chassisHalfWidth - wheel.anchor.x)) * pixelScale / 32.0f, 0.005f - (wheelSize / 2.0f) - groundOffset);
		// offset is subtracted so the wheel follows a towed chassis, which loadVehicle moves by
		// the same towOffset.x.
		wheelBody.setTransform(wheelPosition.x - offset.x, wheelPosition.y - offset.y, 0.0f);

		// Add the wheel to the scene
		level.b((org.andengine.c.c_2) wheel.spriteA);
		
		if(requiresShadow)
		{
			level.b((org.andengine.c.c_2) wheel.spriteB);
		}
		
		wheel.spriteA.g(layerOffset + 15);
		
		if(requiresShadow)
		{
			wheel.spriteB.g(layerOffset + 15);
		}

		FixtureDef actuatorFixtureDef = new FixtureDef();
		actuatorFixtureDef.density = 0.0f;
		actuatorFixtureDef.friction = 0.0f;
		actuatorFixtureDef.restitution = 0.0f;
		actuatorFixtureDef.isSensor = true;

		// Only a towed vehicle can pass a non-zero offset. Its wheels get a revolute joint with a
		// motor of torque 2.0 at speed 0 and no suspension, and wheel.joint and
		// wheelBodyData.chassis stay unset.
		if(offset.x != 0.0f)
		{
			RevoluteJointDef wheelJointDef = new RevoluteJointDef();
			wheelJointDef.initialize(chassisBody, wheelBody, wheelBody.getWorldCenter());
			wheelJointDef.enableMotor = true;
			wheelJointDef.motorSpeed = 0.0f;
			wheelJointDef.maxMotorTorque = 2.0f;
			wheelJointDef.collideConnected = false;
			physicsWorld.a(wheelJointDef);
		}
		else
		{
			WheelJointDef wheelJointDef = new WheelJointDef();
	
			// The suspension axis is vertical
			wheelJointDef.initialize(chassisBody, wheelBody, wheelBody.getWorldCenter(), new Vector2(0.0f, 1.0f));
			wheelJointDef.maxMotorTorque = 50.0f;
			wheelJointDef.enableMotor = true;
			wheelJointDef.motorSpeed = 0.0f;
			wheelJointDef.collideConnected = false;
	
			// A higher spring level lowers the frequency: level 0 gives 6 Hz and level 4 gives 6 -
			// 4 / 1.15 = 2.52 Hz. Damping rises with its level: level 3 gives 0.13 + 0.5 = 0.63.
			wheelJointDef.frequencyHz = 6.0f - (springLevel / 1.15f);
			wheelJointDef.dampingRatio = 0.13f + (dampingLevel / 6.0f);
			// The returned joint is kept for applyThrottle, disableEngine and enableEngine, and
			// the wheel fixture's BodyData points at it.
			wheel.joint = (WheelJoint)physicsWorld.a(wheelJointDef);
			wheelBodyData.chassis = wheel.joint;
		}

		// wheelType comes from options 7 to 9 of terrain category 0, so 7 falls to the default lug
		// shape, 8 uses its own case and 9 takes the early branch below.
		if(wheelType != -1)
		{
			if(wheelType == 9)
			{
				// One triangular lug: at the top of the wheel its tip reaches 0.46 toward the
				// centre, and its 0.2-wide base lies 0.04 outside the rim.
				Vector2 rimPolyPoint[] = new Vector2[3];
				Vector2 curPoint[] = { new Vector2(), new Vector2(), new Vector2() };
				
				rimPolyPoint[0] = new Vector2(0.0f, -0.46f);
				rimPolyPoint[1] = new Vector2(0.1f, 0.04f);
				rimPolyPoint[2] = new Vector2(-0.1f, 0.04f);
				
				wheel.spriteC = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("wheel_lug_2.png"),
						aActivity.s(), org.andengine.opengl.b.d.a());
				wheel.spriteC.g(wheelScale);
				
				// Lug texture follows the wheel body
				physicsWorld.a(new org.andengine.d.a.a.b(wheel.spriteC, wheelBody, true));
		
				// Add the lugs to the scene
				level.b((org.andengine.c.c_2) wheel.spriteC);
		
				wheel.spriteC.g(15);
				wheel.spriteC.g(1.07f * wheelScale);
				
				// Eight lugs at 45-degree steps in the negative direction from the top; lugIndex 2
				// has segmentRotation -π/2, so its rim point is (cos 0, sin 0) × radius, on the +x
				// side.
				int rimFaceCount = 8;
				for(int lugIndex = 0; lugIndex < rimFaceCount; lugIndex++)
				{
					float segmentRotation = 0.0f - (float)(Math.PI * 2.0) * lugIndex / 8.0f;
					
					float translateX = (float)(Math.cos((float)(Math.PI / 2.0) + segmentRotation) * (wheelSize / 2.0f));
					float translateY = (float)(Math.sin((float)(Math.PI / 2.0) + segmentRotation) * (wheelSize / 2.0f));
					
					for(int pointIndex = 0; pointIndex < 3; pointIndex++)
					{
						// Plain 2D rotation by segmentRotation keeps each lug pointing at the
						// wheel centre; the next loop then moves it out to its rim point.
						curPoint[pointIndex].x = (float)((Math.cos(segmentRotation) * rimPolyPoint[pointIndex].x) - (Math.sin(segmentRotation) * rimPolyPoint[pointIndex].y));
						curPoint[pointIndex].y = (float)((Math.sin(segmentRotation) * rimPolyPoint[pointIndex].x) + (Math.cos(segmentRotation) * rimPolyPoint[pointIndex].y));
					}
					
					for(int pointIndex = 0; pointIndex < 3; pointIndex++)
					{
						curPoint[pointIndex].x = curPoint[pointIndex].x + translateX;
						curPoint[pointIndex].y = curPoint[pointIndex].y + translateY;
					}

					PolygonShape wheelShape = new PolygonShape();
					wheelShape.set(curPoint);
					
					FixtureDef wheelFixtureDef = new FixtureDef();
					wheelFixtureDef.shape = wheelShape;
					wheelFixtureDef.isSensor = false; // Solid element
					wheelFixtureDef.density = 0.0f;
					wheelFixtureDef.filter.categoryBits = 2; // Category: 2
					wheelFixtureDef.filter.maskBits = 1592;

					// Lugs copy the tyre fixture's friction and restitution, and their density 0
					// leaves the wheel mass unchanged.
					wheelFixtureDef.friction = wheelBody.getFixtureList().get(0).getFriction();
					wheelFixtureDef.restitution = wheelBody.getFixtureList().get(0).getRestitution();

					Fixture wheelFixture = wheelBody.createFixture(wheelFixtureDef);

					// Each lug fixture gets the wheel body's user data, not the BodyData set on
					// the first fixture.
					wheelFixture.setUserData(wheelBody.getUserData());
				}
				// The type 9 lugs are complete here, so the pair-based code below is skipped.
				return;
			}
			
			// The four vertices of one lug; the loop builds it twice, half a turn apart, into the
			// eight-point array.
			Vector2 baseVertices1[] = new Vector2[4];
			Vector2 curTranslatedVert[] = { new Vector2(), new Vector2(), new Vector2(), new Vector2(), new Vector2(), new Vector2(), new Vector2(), new Vector2() };
			int wheelPolyCount;
			
			switch(wheelType)
			{
			// Type 8 lugs reach 0.1 inward with a 0.24 base. The default lugs are flatter,
			// reaching 0.05 inward, but 0.4 wide at the inner edge. Both give six lugs.
			case 8:
				baseVertices1[0] = new Vector2(0.12f, -0.1f);
				baseVertices1[1] = new Vector2(0.1f, 0.03f);
				baseVertices1[2] = new Vector2(-0.1f, 0.03f);
				baseVertices1[3] = new Vector2(-0.12f, -0.1f);
				wheelPolyCount = 6;
				break;
			case 9:
				baseVertices1[3] = new Vector2(-0.09f, -0.1f);
				baseVertices1[0] = new Vector2(0.09f, -0.1f);
				baseVertices1[1] = new Vector2(0.1f, 0.04f);
				baseVertices1[2] = new Vector2(-0.1f, 0.04f);
				wheelPolyCount = 8;
				break;
			default:
				baseVertices1[3] = new Vector2(-0.2f, -0.05f);
				baseVertices1[0] = new Vector2(0.2f, -0.05f);
				baseVertices1[1] = new Vector2(0.1f, 0.02f);
				baseVertices1[2] = new Vector2(-0.1f, 0.02f);
				wheelPolyCount = 6;
				break;
			}
			
			wheel.spriteC = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("wheel_lug_1.png"),
					aActivity.s(), org.andengine.opengl.b.d.a());
			wheel.spriteC.g(wheelScale);
	
			// Lug texture follows the wheel body
			physicsWorld.a(new org.andengine.d.a.a.b(wheel.spriteC, wheelBody, true));
	
			// Add the lugs to the scene
			level.b((org.andengine.c.c_2) wheel.spriteC);
	
			wheel.spriteC.g(15);
			wheel.spriteC.g(1.03f * wheelScale);
			
			// Each fixture holds two opposite lugs
			for(int lugIndex = 0; lugIndex < (wheelPolyCount / 2); lugIndex++)
			{
				// With six lugs, three fixtures are made, at rotations of 0, -60 and -120 degrees,
				// and each also holds the lug at that angle plus 180 degrees.
				float segmentRotation = 0.0f - (float)(Math.PI * 2.0) * lugIndex / wheelPolyCount;
				
				float translateX1 = (float)(Math.cos((float)(Math.PI / 2.0) + segmentRotation) * (wheelSize / 2.0f));
				float translateY1 = (float)(Math.sin((float)(Math.PI / 2.0) + segmentRotation) * (wheelSize / 2.0f));
				// 1.5π instead of 0.5π puts the second rim point on the opposite side of the
				// wheel.
				float translateX2 = (float)(Math.cos((float)(Math.PI * 1.5) + segmentRotation) * (wheelSize / 2.0f));
				float translateY2 = (float)(Math.sin((float)(Math.PI * 1.5) + segmentRotation) * (wheelSize / 2.0f));
				
				for(int pointIndex = 0; pointIndex < 4; pointIndex++)
				{
					curTranslatedVert[pointIndex].x = (float)((Math.cos(segmentRotation) * baseVertices1[pointIndex].x) - (Math.sin(segmentRotation) * baseVertices1[pointIndex].y));
					curTranslatedVert[pointIndex].y = (float)((Math.sin(segmentRotation) * baseVertices1[pointIndex].x) + (Math.cos(segmentRotation) * baseVertices1[pointIndex].y));
					// Vertices 4 to 7 are the same lug rotated by an extra π, so it faces the
					// centre from the opposite side.
					curTranslatedVert[pointIndex + 4].x = (float)((Math.cos((float)Math.PI + segmentRotation) * baseVertices1[pointIndex].x) - (Math.sin((float)Math.PI + segmentRotation) * baseVertices1[pointIndex].y));
					curTranslatedVert[pointIndex + 4].y = (float)((Math.sin((float)Math.PI + segmentRotation) * baseVertices1[pointIndex].x) + (Math.cos((float)Math.PI + segmentRotation) * baseVertices1[pointIndex].y));
				}
				
				for(int pointIndex = 0; pointIndex < 4; pointIndex++)
				{
					curTranslatedVert[pointIndex].x = curTranslatedVert[pointIndex].x + translateX1;
					curTranslatedVert[pointIndex].y = curTranslatedVert[pointIndex].y + translateY1;
				}
				
				for(int pointIndex = 4; pointIndex < 8; pointIndex++)
				{
					curTranslatedVert[pointIndex].x = curTranslatedVert[pointIndex].x + translateX2;
					curTranslatedVert[pointIndex].y = curTranslatedVert[pointIndex].y + translateY2;
				}
				
				PolygonShape wheelShape = new PolygonShape();
				wheelShape.set(curTranslatedVert);
				
				FixtureDef wheelFixtureDef = new FixtureDef();
				wheelFixtureDef.shape = wheelShape;
				wheelFixtureDef.isSensor = false; // Solid element
				wheelFixtureDef.density = 0.0f;
				wheelFixtureDef.filter.categoryBits = 2; // Category: 2
				wheelFixtureDef.filter.maskBits = 1592;
	
				wheelFixtureDef.friction = wheelBody.getFixtureList().get(0).getFriction();
				wheelFixtureDef.restitution = wheelBody.getFixtureList().get(0).getRestitution();
	
				Fixture wheelFixture = wheelBody.createFixture(wheelFixtureDef);
	
				wheelFixture.setUserData(wheelBody.getUserData());
			}
		}
	}

	/**
	 * Only stores the fixture templates and the scale; all vehicle state is created later by
	 * loadVehicle. The filter bits of these templates are copied into many of the fixtures made
	 * here.
	 */
	public GameController(float scale, FixtureDef fixdefChassis, FixtureDef fixdefWheel, FixtureDef fixdefBody, FixtureDef fixdefLimb, FixtureDef fixdefTrailerBar,
			FixtureDef fixdefRope, FixtureDef fixdefTrailer, FixtureDef fixdefLimbSensors)
	{
		chassisFixtureDef = fixdefChassis;
		wheelFixtureDef = fixdefWheel;
		bodyFixtureDef = fixdefBody;
		trailerBarFixtureDef = fixdefTrailerBar;
		trailerFixtureDef = fixdefTrailer;
		limbFixtureDef = fixdefLimb;
		ropeFixtureDef = fixdefRope;
		limbSensorFixtureDef = fixdefLimbSensors;
		
		isInitialized = false;
		this.scale = scale;
	}
	
	/**
	 * Passes no FixtureDef, so even the last chassis polygon gets the default filter, or the
	 * chassis filter when this vehicle is towed.
	 */
	private void loadFixtures(Adventures4x4Activity gameActivity, String xmlFile, Body body, float scale)
	{
		loadFixturesFromXml(gameActivity, xmlFile, body, scale, null);
	}

	/**
	 * Recursively places vehicle accessories. Each child is positioned from its parent's anchor
	 * and its own anchor, and is welded under simple physics or otherwise hinged, with an optional
	 * spring. The root has no name and is only walked.
	 */
	private void attachAccessories(Adventures4x4Activity aActivity, org.andengine.d.a.a.a_2 physicsWorld, LevelScene level, float pixelScale, LimbState curItem, float x, float y)
	{
		// The root, accessoryRoot, has a null name; loadVehicle gives it the chassis body, centre
		// and size so its children can be placed against it.
		if (curItem.name != null)
		{
			org.andengine.c.f.e limbSprite = new org.andengine.c.f.e(0.0f, 0.0f, 
					aActivity.propsAssets.a(curItem.name + ".png"), aActivity.s(), org.andengine.opengl.b.d.a());
			limbSprite.g(pixelScale);
			limbSprite.g(curItem.depth);
			curItem.body = org.andengine.d.a.a.d.a(physicsWorld, limbSprite, BodyType.DynamicBody, limbFixtureDef);
			physicsWorld.a(new org.andengine.d.a.a.b(limbSprite, curItem.body, true));
			
			if(curItem.hasDensity)
			{
				curItem.body.getFixtureList().get(0).setDensity(curItem.density);
				curItem.body.resetMassData();
			}
			
			level.b((org.andengine.c.c_2) limbSprite);
			
			// size turns the texture's b() and c() into metres with the same pixelScale as the
			// chassis.
			curItem.size = new Vector2(aActivity.propsAssets.a(curItem.name + ".png").b() / 32.0f * pixelScale, aActivity.propsAssets.a(curItem.name + ".png").c() / 32.0f * pixelScale);
			
			// Anchors are fractions of size, measured from the shape's minimum corner: anchorA on
			// this accessory and anchorB on its parent.
			float anchorPointX = (curItem.size.x * curItem.anchorA.x);
			float anchorPointY = (curItem.size.y * curItem.anchorA.y);
			
			float parentAnchorPointX = (curItem.parent.size.x * curItem.anchorB.x);
			float parentAnchorPointY = (curItem.parent.size.y * curItem.anchorB.y);
			
			// x and y start as the parent's centre and become this accessory's centre, with its
			// anchor point on the parent's anchor point. With parent width 4 and anchorB.x 0.75,
			// and child width 1 and anchorA.x 0, x grows by 3 - 2 + 0.5 - 0 = 1.5, so the child's
			// minimum edge is 3 m from the parent's. The updated x and y are passed on to the
			// children.
			x += (parentAnchorPointX + (0 - (curItem.parent.size.x / 2.0f) + (curItem.size.x) / 2.0f - anchorPointX));
			y += (0 - (curItem.parent.size.y / 2.0f) + (curItem.size.y) / 2.0f - anchorPointY) + parentAnchorPointY;

			curItem.body.setTransform(x, y, 0.0f);
			
			if(aActivity.simplePhysics)
			{
				WeldJointDef weldDef = new WeldJointDef();
				// The joint point lies half the anchor offset away from this accessory's centre;
				// the hinge below uses the same point.
				weldDef.initialize(curItem.body, curItem.parent.body, new Vector2(anchorPointX / 2.0f + curItem.body.getWorldCenter().x, anchorPointY / 2.0f + curItem.body.getWorldCenter().y));
				weldDef.collideConnected = false;
	            physicsWorld.a(weldDef);
			}
			else
			{
				RevoluteJointDef limbJointDef = new RevoluteJointDef();
				limbJointDef.initialize(curItem.body, curItem.parent.body, new Vector2(anchorPointX / 2.0f + curItem.body.getWorldCenter().x, anchorPointY / 2.0f + curItem.body.getWorldCenter().y));
				limbJointDef.maxMotorTorque = 0.0f;
				limbJointDef.enableMotor = false;
				limbJointDef.motorSpeed = 0.0f;
				// The limit applies only when the XML gave ccwrotatelimitlower or
				// ccwrotatelimitupper; the values are in degrees.
				limbJointDef.enableLimit = curItem.hasRotateLimit;
				limbJointDef.lowerAngle = (float)Math.toRadians(curItem.minLimit);
				limbJointDef.upperAngle = (float)Math.toRadians(curItem.maxLimit);
				limbJointDef.collideConnected = false;
				physicsWorld.a(limbJointDef);
				
				if(curItem.hasSpringConstraint)
				{
					// The distance joint's two points are 1 m apart at setup, so it keeps a point
					// on this accessory that far from a point on its parent, as a 60 Hz spring
					// with damping 0.85.
					DistanceJointDef springDef = new DistanceJointDef();
					Vector2 p1 = new Vector2(curItem.body.getWorldCenter().x, curItem.body.getWorldCenter().y);
			        Vector2 p2 = new  Vector2(curItem.body.getWorldCenter().x + 1.0f, curItem.body.getWorldCenter().y);
			        springDef.initialize(curItem.body, curItem.parent.body, p1, p2);
			        springDef.dampingRatio = 0.85f;
			        springDef.frequencyHz = 60.0f;
			        springDef.collideConnected = false;
			        physicsWorld.a(springDef);
				}
			}
		}
		
		// Children are placed from this accessory's centre, so accessories can chain.
		for(LimbState nextItem : curItem.children)
		{
			attachAccessories(aActivity, physicsWorld, level, pixelScale, nextItem, x, y);
		}
	}
	
	/**
	 * Loads and attaches the driver puppet at attachOffset. When the level hides the driver,
	 * driverHidden is set so that every puppet sprite is drawn invisible.
	 */
	private void createPuppet(Adventures4x4Activity aActivity, org.andengine.d.a.a.a_2 physicsWorld, LevelScene level, int puppetName, int puppetColour, Body connectingBody, Vector2 attachOffset)
	{
		if(level.isHidden)
		{
			driverHidden = true;
		}
		else
		{
			driverHidden = false;
		}
		
		// The character number and pose select the puppet file; torsoPart is null when that asset
		// cannot be opened or parsed.
		torsoPart = loadPuppetLimbs(aActivity, puppetName, puppetColour);
		
		float torsoAngle = 0.0f;

		// Scales the torso texture so its c() value maps to 0.8 × 32 = 25.6 pixels, which is 0.8
		// m; with c() 64 the factor is 0.4. Every limb uses the same factor. The texture name is
		// the character number followed by puppet_torso.png.
		float textureScale = (32.0f / aActivity.propsAssets.a(puppetName + "puppet_torso.png").c()) * 0.8f;

		// The torso has no parent state, so its centre lands exactly on attachOffset, at rotation
		// 0.
		attachPuppetLimb(aActivity, physicsWorld, level, connectingBody, null, null, torsoPart, textureScale, puppetName, attachOffset.x, attachOffset.y, torsoAngle);
	}

	/**
	 * Creates the sprite or animation, body and joints for limbState, then recurses into its
	 * children with the accumulated rotation. Each limb is hinged to parentBody, or welded under
	 * simple physics for a non-exposed character. A limb with a base anchor is also tied to
	 * baseBody, the chassis, and recorded in limbJoints or weldJoints. The elbow, neck and torso
	 * joints and the neck's face sprites are kept in fields for the other methods.
	 */
	private void attachPuppetLimb(Adventures4x4Activity aActivity, org.andengine.d.a.a.a_2 physicsWorld, LevelScene level, Body baseBody, Body parentBody, LimbState parentState, LimbState limbState, float pixelScale, int puppetName, float x, float y, float rotation)
	{
		a limbEntity;
		float parentAnchorX = 0.0f;
		float parentAnchorY = 0.0f;
		float limbAnchorX = 0.0f;
		float limbAnchorY = 0.0f;
		
		org.andengine.opengl.c.c.b frameRegion = aActivity.propsAssets.a(limbState.name);
		AnimationDefinition animation = null;

		// A name with no static region is looked up as an animation instead; one of the two must
		// exist.
		if (frameRegion == null)
		{
			animation = aActivity.propsAssets.getAnimation(limbState.name);
		}

		if (frameRegion != null)
		{
			limbState.sprite = new org.andengine.c.f.e(0.0f, 0.0f, frameRegion, aActivity.s(), org.andengine.opengl.b.d.a());
			limbState.sprite.g(pixelScale);
			limbState.sprite.g(limbState.depth);
			limbState.sprite.d(0.0f, 0.0f);
			
			level.b((org.andengine.c.c_2) limbState.sprite);
	
			limbState.sprite.c(!driverHidden);
			
			limbState.size = new Vector2(limbState.sprite.i() / 32.0f, limbState.sprite.j() / 32.0f);
			limbEntity = limbState.sprite;
		}
		else
		{
			limbState.texture = new org.andengine.c.f.a_2(animation.region, aActivity.s(), org.andengine.opengl.b.d.a());
			limbState.texture.a(animation.frameDurations, animation.frameIndices, animation.loopCount);
			limbState.texture.g(pixelScale);
			limbState.texture.g(limbState.depth);
			limbState.texture.d(0.0f, 0.0f);
		    
			level.b((org.andengine.c.c_2) limbState.texture);
	
			limbState.texture.c(!driverHidden);
			
			limbState.size = new Vector2(limbState.texture.i() / 32.0f, limbState.texture.j() / 32.0f);
			limbEntity = limbState.texture;
		}
		
		// Both anchors become offsets from the centres as size × fraction - size / 2. The parent
		// offset is rotated by the parent's accumulated rotation, and the limb offset by that plus
		// the limb's own rotation, in degrees.
		if(parentState != null)
		{
			float parentAnchorPointX = (parentState.size.x * limbState.anchorB.x) - (parentState.size.x / 2.0f);
			float parentAnchorPointY = (parentState.size.y * limbState.anchorB.y) - (parentState.size.y / 2.0f);
			
			parentAnchorX = (float)((parentAnchorPointX) * Math.cos(Math.toRadians(rotation)) - (parentAnchorPointY) * Math.sin(Math.toRadians(rotation)));
			parentAnchorY = (float)((parentAnchorPointX) * Math.sin(Math.toRadians(rotation)) + (parentAnchorPointY) * Math.cos(Math.toRadians(rotation)));
			
			// Example with no rotation: a parent 1 m wide with anchorB.x 1 gives parentAnchorX
			// 0.5, and a limb 0.5 m wide with anchorA.x 0 gives limbAnchorX -0.25. The limb centre
			// goes to x + 0.5 + 0.25 = x + 0.75, so its minimum edge meets the parent's edge at x
			// + 0.5.
			float limbAnchorPointX = (limbState.size.x * limbState.anchorA.x) - (limbState.size.x / 2.0f);
			float limbAnchorPointY = (limbState.size.y * limbState.anchorA.y) - (limbState.size.y / 2.0f);
			
			limbAnchorX = (float)((limbAnchorPointX) * Math.cos(Math.toRadians(limbState.rotation + rotation)) - (limbAnchorPointY) * Math.sin(Math.toRadians(limbState.rotation + rotation)));
			limbAnchorY = (float)((limbAnchorPointY) * Math.cos(Math.toRadians(limbState.rotation + rotation)) + (limbAnchorPointX) * Math.sin(Math.toRadians(limbState.rotation + rotation)));
		}
		
		// Place the limb so that its own anchor meets the parent's anchor
		Vector2 position = new Vector2(x + (parentAnchorX - limbAnchorX), y + (parentAnchorY - limbAnchorY));
		
		// Exposed characters use the separate sensor template for limbs that collide with the
		// world; all other limbs use limbFixtureDef.
		if(exposedCharacter && limbState.worldCollides)
		{
			limbState.body = org.andengine.d.a.a.d.a(physicsWorld, limbEntity, BodyType.DynamicBody, limbSensorFixtureDef);
		}
		else
		{
			limbState.body = org.andengine.d.a.a.d.a(physicsWorld, limbEntity, BodyType.DynamicBody, limbFixtureDef);
		}
		
		// The box fixture becomes a sensor and real shape polygons, scaled by the entity's scale,
		// are added instead. A missing shape for name would fail here.
		if(limbState.hasPhysicsShape && exposedCharacter)
		{
			// Needs both hasPhysicsShape and an exposed character; the outline polygons come from
			// the level's prop shapes for the limb name.
			limbState.body.getFixtureList().get(0).setSensor(true);
			
			for(PolygonPoints shape : level.loadPropShapes(limbState.name).bodyShapes)
			{
				PolygonShape newShape = new PolygonShape();	
				
				Vector2[] points = new Vector2[shape.points.length];
				int pointCount = 0;
	
				for(Vector2 p : shape.points)
				{
					points[pointCount] = new Vector2(p.x * limbEntity.I(), p.y * limbEntity.J());
					pointCount++;
				}
	
				newShape.set(points);
				
				FixtureDef shapeFixture = new FixtureDef();
				shapeFixture.shape = newShape;
				
				// World-colliding limbs get category 4096 with mask 56, the same bits
				// setLimbCollision writes later; the others get mask 0, so these shapes collide
				// with nothing.
				if(limbState.worldCollides)
				{
					shapeFixture.filter.categoryBits = 4096;
					shapeFixture.filter.maskBits = 56;
				}
				else
				{
					shapeFixture.filter.categoryBits = 128;
					shapeFixture.filter.maskBits = 0;
				}
				
				limbState.body.createFixture(shapeFixture).setUserData(new BodyData(false, 0, "puppetLimb"));
			}
		}
		
		physicsWorld.a(new org.andengine.d.a.a.b(limbEntity, limbState.body, true));
		
		// The body turns by the accumulated rotation plus the limb's own, the same angle used for
		// the anchor offsets.
		limbState.body.setTransform(position.x, position.y, (float)Math.toRadians(limbState.rotation + rotation));
		
		// Accessories set the density of their first fixture, but a puppet limb multiplies the
		// density of every fixture, including the added outline shapes.
		if(limbState.hasDensity)
		{
			for(Fixture f : limbState.body.getFixtureList())
			{
				f.setDensity(f.getDensity() * limbState.density);
			}
			
			limbState.body.resetMassData();
		}
		
		if(parentState != null)
		{
			// A weld is used only under simple physics with a non-exposed character; an exposed
			// character gets hinges even under simple physics.
			if(aActivity.simplePhysics && !exposedCharacter)
			{
				WeldJointDef weldDef = new WeldJointDef();
				weldDef.initialize(parentBody, limbState.body, new Vector2(limbAnchorX + position.x, limbAnchorY + position.y));
				weldDef.collideConnected = false;
	            physicsWorld.a(weldDef);
			}
			else
			{
				RevoluteJointDef limbJointDef = new RevoluteJointDef();
				limbJointDef.initialize(parentBody, limbState.body, new Vector2(limbAnchorX + position.x, limbAnchorY + position.y));
	
				// Motor fields are only overwritten when the XML gave them, so the
				// RevoluteJointDef defaults stay otherwise.
				if(limbState.motorTorque != 0.0f)
				{
					limbJointDef.maxMotorTorque = limbState.motorTorque;
				}
				
				if(limbState.motorSpeed != 0.0f)
				{
					limbJointDef.motorSpeed = (limbState.motorSpeed);
				}
				
				if(limbState.motorEnabled)
				{
					limbJointDef.enableMotor = true;
				}
	
				if(limbState.hasRotateLimit)
				{
					limbJointDef.enableLimit = true;
					limbJointDef.lowerAngle = (float)Math.toRadians(limbState.minLimit);
					limbJointDef.upperAngle = (float)Math.toRadians(limbState.maxLimit);
				}
				
				limbJointDef.collideConnected = false;
	
				// joint is set only on this hinge path, and setLimbCollision reads it for limbs
				// with ragdoll limits.
				limbState.joint = (RevoluteJoint)physicsWorld.a(limbJointDef);
				
				if(limbState.specialJoint != null)
				{
					if(limbState.specialJoint.equals("elbow"))
					{
						elbowJoint = limbState.joint;
					}
					
					if(limbState.specialJoint.equals("neck"))
					{
						neckJoint = limbState.joint;
					}
				}
			}
			
			// The neck check runs on both the weld and the hinge path, but neckJoint is only set
			// on the hinge path.
			if(limbState.specialJoint != null && limbState.specialJoint.equals("neck"))
			{
				// neckSprite takes limbState.texture, which is set only when the limb name
				// resolved to an animation.
				neckSprite = limbState.texture;
				// Each face sprite's texture is the limb name with angry_, concerned_ or worried_
				// in front; each starts with c(false) and follows the neck body, so updateFace and
				// startHonk can switch between them and neckSprite.
				angrySprite = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("angry_" + limbState.name), aActivity.s(), org.andengine.opengl.b.d.a());
				angrySprite.g(pixelScale);
				angrySprite.g(limbState.depth);
				angrySprite.d(0.0f, 0.0f);
				angrySprite.c(false);
				level.b((org.andengine.c.c_2) angrySprite);
				
				concernedSprite = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("concerned_" + limbState.name), aActivity.s(), org.andengine.opengl.b.d.a());
				concernedSprite.g(pixelScale);
				concernedSprite.g(limbState.depth);
				concernedSprite.d(0.0f, 0.0f);
				concernedSprite.c(false);
				level.b((org.andengine.c.c_2) concernedSprite);
				
				worriedSprite = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("worried_" + limbState.name), aActivity.s(), org.andengine.opengl.b.d.a());
				worriedSprite.g(pixelScale);
				worriedSprite.g(limbState.depth);
				worriedSprite.d(0.0f, 0.0f);
				worriedSprite.c(false);
				level.b((org.andengine.c.c_2) worriedSprite);
				
				physicsWorld.a(new org.andengine.d.a.a.b(angrySprite, limbState.body, true));
				physicsWorld.a(new org.andengine.d.a.a.b(concernedSprite, limbState.body, true));
				physicsWorld.a(new org.andengine.d.a.a.b(worriedSprite, limbState.body, true));
			}
		}
		
		if(limbState.position != null)
		{
			// position gives the base anchor as a fraction of the limb size. The offset is rotated
			// like the limb anchor and added to the limb centre to get the world point tied to
			// baseBody.
			float weldPointX = (limbState.size.x * limbState.position.x) - (limbState.size.x / 2.0f);
			float weldPointY = (limbState.size.y * limbState.position.y) - (limbState.size.y / 2.0f);
			
			float relativeAnchorX = (float)((weldPointX) * Math.cos(Math.toRadians(limbState.rotation + rotation)) - (weldPointY) * Math.sin(Math.toRadians(limbState.rotation + rotation)));
			float relativeAnchorY = (float)((weldPointX) * Math.sin(Math.toRadians(limbState.rotation + rotation)) + (weldPointY) * Math.cos(Math.toRadians(limbState.rotation + rotation)));
	
			// Welded when baseanchor is weld, or under simple physics for a non-exposed character;
			// otherwise hinged, with the optional anchor limit and motor.
			if((limbState.baseAnchor != null && limbState.baseAnchor.equals("weld")) || (aActivity.simplePhysics && !exposedCharacter))
			{
				WeldJointDef weldDef = new WeldJointDef();
				weldDef.initialize(baseBody, limbState.body, new Vector2(relativeAnchorX + position.x, relativeAnchorY + position.y));
				weldDef.collideConnected = false;
	            // At most four welded base anchors fit; a fifth would run past the array.
	            weldJoints[weldJointCount++] = (WeldJoint)physicsWorld.a(weldDef);
			}
			else
			{
				RevoluteJointDef limbJointDef = new RevoluteJointDef();
				limbJointDef.initialize(baseBody, limbState.body, new Vector2(relativeAnchorX + position.x, relativeAnchorY + position.y));
				limbJointDef.collideConnected = false;
				
				if(limbState.hasAnchorLimit)
				{
					limbJointDef.enableLimit = true;
					limbJointDef.lowerAngle = (float)Math.toRadians(limbState.anchorLimitLower);
					limbJointDef.upperAngle = (float)Math.toRadians(limbState.anchorLimitUpper);
				}
				
				if(limbState.anchorMotorEnabled)
				{
					limbJointDef.enableMotor = true;
					limbJointDef.motorSpeed = limbState.anchorMotorSpeed;
					limbJointDef.maxMotorTorque = limbState.anchorTorque;
				}
				
				RevoluteJoint limbJoint = (RevoluteJoint)physicsWorld.a(limbJointDef);
				// At most four hinged base anchors fit in limbJoints.
				limbJoints[limbJointCount++] = limbJoint;
				
				// specialJoint must be non-null for a limb that has a hinged base anchor, or this throws.
				if(limbState.specialJoint.equals("torso"))
				{
					torsoJoint = limbJoint;
				}
			}
		}
		
		int limbCount = limbState.children.size();
		
		for(int i = 0; i < limbCount; i++)
		{
			// Children get this limb's centre as x and y, and the rotation so far plus this limb's
			// own.
			attachPuppetLimb(aActivity, physicsWorld, level, baseBody, limbState.body, limbState, limbState.children.get(i), pixelScale, puppetName, position.x, position.y, rotation + limbState.rotation);
		}
	}
	
	/**
	 * Walks the limb tree depth first and passes !hidden to the sprite or texture of every limb.
	 * The three face sprites get c(false) once per limb visited; in this class, only updateFace
	 * and startHonk pass true to them again.
	 */
	private void setLimbVisibility(boolean hidden, LimbState limbState)
	{
		for(LimbState newLimb : limbState.children)
		{	
			setLimbVisibility(hidden, newLimb);
		}
		
		angrySprite.c(false);
		concernedSprite.c(false);
		worriedSprite.c(false);
		
		if(limbState.sprite != null)
		{
			limbState.sprite.c(!hidden);
		}
		
		if(limbState.texture != null)
		{
			limbState.texture.c(!hidden);
		}
	}
	
	/**
	 * Walks the limb tree depth first, children before their parent. Limbs with ragdoll limits get
	 * them on their hinge joint, converted from degrees to radians. Every body not marked
	 * neverWorldCollide has each fixture's filter set to category 4096 and mask 56. A limb with
	 * ragdoll limits must have been hinged to its parent, since joint is null otherwise.
	 */
	protected final void setLimbCollision(LimbState limbState)
	{
		for(LimbState newLimb : limbState.children)
		{	
			setLimbCollision(newLimb);
		}
		
		if(limbState.hasRagdollLimit)
		{
			limbState.joint.setLimits((float)Math.toRadians(limbState.ragdollLimitLower), (float)Math.toRadians(limbState.ragdollLimitUpper));
			limbState.joint.enableLimit(true);
		}
			
		if(limbState.body != null && !limbState.neverWorldCollide)
		{
			for(Fixture newFixture : limbState.body.getFixtureList())
			{
				// The filter is changed on the returned object and written back with setFilterData
				// so the new bits take effect.
				Filter filter = newFixture.getFilterData();
				filter.categoryBits = 4096;
				filter.maskBits = 56;
				newFixture.setFilterData(filter);
			}
		}
	}
	
	public final void updateLimbs(boolean hide)
	{
		// A hidden driver stays hidden whatever hide says.
		setLimbVisibility(hide || driverHidden, torsoPart);
	}

	/**
	 * Builds a full vehicle from its XML description, the selected upgrades and the sprite layers.
	 * towingVehicle non-null means this vehicle is towed by towingVehicle: it skips upgrades and the
	 * driver and is joined to it by a rope. addTrailer adds a trailer behind this vehicle.
	 */
	public final void loadVehicle(Adventures4x4Activity aActivity, int vehicleId, org.andengine.d.a.a.a_2 physicsWorld, LevelScene level, boolean addTrailer, GameController towingVehicle,
			float density, boolean trophyMode)
	{
		// Every tuning value is reset first, so nothing from an earlier load stays in these
		// fields. The steps then run in a fixed order: parse the vehicle XML, read upgrades
		// (skipped when towed), build layer sprites and the chassis body, swap in the XML
		// fixtures, place the chassis, then make wheels, accessories and puppet, and finally the
		// winch, rope and trailer. Each step uses the chassis position and size computed before
		// it.
		soundType = 0;
		// A towed vehicle counts as a trailer in createPolygonFixture.
		isTrailer = (towingVehicle != null);
		axleDamageScale = 1.0f;
		axleDamageThreshold = 3.0f;
		chassisDamageThreshold = 1.0f;
		engineDamageThreshold = 1.0f;
		chassisDamageScale = 5.0f;
		engineDamageScale = 5.0f;
		throttleScale = 1.0f;
		disableAwards = false;
		exposedCharacter = false;
		groundOffset = 0.5f;
		layerOffsets = new Vector2[10];

		for(int i = 0; i < 10; i++)
		{
			layerOffsets[i] = new Vector2(0.0f, 0.0f);
		}
		
		chassisLayer = 2;
		gripFactor = 1.0f;
		layerOffset = 0;
		maxMotorTorque = 67.0f;
		// 0.6096 m is 24 × 0.0254, matching the default tyreSize of 24.
		float tyreDiameter = 0.6096f;
		float springLevel = 0.0f;
		float dampingLevel = 0.0f;
		float enginePower = 0.0f;
		float weightKitLevel = 0.0f;
		seatOffsetX = 0.5f;
		seatOffsetY = 0.5f;
		characterPose = 0;
		isHonking = false;
		honkEndTime = 0;
		concernedState = false;
		worriedState = false;
		// Four slots each for base-anchored puppet limb joints, reset together with their counts
		// on every load.
		limbJoints = new RevoluteJoint[4];
		weldJoints = new WeldJoint[4];
		inputLocked = false;
		limbJointCount = 0;
		weldJointCount = 0;
		
		for(int i = 0; i < 3; i++)
		{
			limbJoints[i] = null;
			weldJoints[i] = null;
		}
		
		AssetManager assetManager = aActivity.getAssets();
		int wheelIndex = 0;

		// Reset
		tyreSize = 24;
		enginePowerDivider = 10.0f;

		// Accessories from the XML hang from this nameless root; oldDepth 2 means an accessory tag
		// at depth 2 gets the root as its parent.
		accessoryRoot = new LimbState(this, null);
		LimbState previousLimb = accessoryRoot;
		LimbState curLimb = null;
		int oldDepth = 2;
		Vector2 enginePosition = new Vector2();
		Vector2 engineOilPosition = new Vector2();

		InputStream is;

		try
		{
			is = assetManager.open("vehicle/vehicle_" + vehicleId + ".xml");
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");

			if (xmlPullParser != null)
			{
				while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT)
				{
					// Events that are not start tags are skipped by advancing and restarting the
					// loop, so the tag tests below only see start tags.
					String tag = "";

					if (xmlPullParser.getEventType() == XmlPullParser.START_TAG)
					{
						tag = xmlPullParser.getName();
					}
					else
					{
						xmlPullParser.next();
						continue;
					}

					if (tag.equals("chassis"))
					{
						// length_in_m is required; without it parseFloat gets null and throws.
						String lengthValue = xmlPullParser.getAttributeValue(null, "length_in_m");
						lengthMetres = (Float.parseFloat(lengthValue));
						
						String defaultTyreValue = xmlPullParser.getAttributeValue(null, "default_tyre");
						if(defaultTyreValue != null)
						{
							// default_tyre is multiplied by 0.0254, so 30 gives 0.762 m; a
							// selected tyre row replaces it later.
							tyreDiameter = 0.0254f * (Float.parseFloat(defaultTyreValue));
						}

						String towHitchX = xmlPullParser.getAttributeValue(null, "towhitchX");
						String towHitchY = xmlPullParser.getAttributeValue(null, "towhitchY");
						if(towHitchX != null && towHitchY != null)
						{
							// Hitch and shackle positions are in chassis texture pixels; each
							// defaults to (0, 0) unless both of its coordinates are present.
							hitchOffset = new Vector2((Float.parseFloat(towHitchX)), (Float.parseFloat(towHitchY)));
							
							if(scale != 1.0f)
							{
								hitchOffset.x *= scale;
								hitchOffset.y *= scale;
							}
						}
						else
						{
							hitchOffset = new Vector2(0.0f, 0.0f);
						}

						String towShackleX = xmlPullParser.getAttributeValue(null, "towshackleX");
						String towShackleY = xmlPullParser.getAttributeValue(null, "towshackleY");
						if(towShackleX != null && towShackleY != null)
						{
							towShackle = new Vector2((Float.parseFloat(towShackleX)), (Float.parseFloat(towShackleY)));

							if(scale != 1.0f)
							{
								towShackle.x *= scale;
								towShackle.y *= scale;
							}
						}
						else
						{
							towShackle = new Vector2(0.0f, 0.0f);
						}
						
						String divider = xmlPullParser.getAttributeValue(null, "enginepowerdivider");
						if(divider != null)
						{
							enginePowerDivider = (Float.parseFloat(divider));
						}

						String throttleValue = xmlPullParser.getAttributeValue(null, "throttlex");
						if (throttleValue != null)
						{
							throttleScale = (Float.parseFloat(throttleValue));
						}

						String typeValue = xmlPullParser.getAttributeValue(null, "soundtype");
						if (typeValue != null)
						{
							soundType = (Integer.parseInt(typeValue));
						}

						// Only the presence of disableawards and exposedcharacter matters, not
						// their values.
						String noAwards = xmlPullParser.getAttributeValue(null, "disableawards");
						if (noAwards != null)
						{
							disableAwards = true;
						}

						String exposedCharacterValue = xmlPullParser.getAttributeValue(null, "exposedcharacter");
						if (exposedCharacterValue != null)
						{
							exposedCharacter = true;
						}
					}

					if (tag.equals("enginesmoke"))
					{
						float x = Float.parseFloat(xmlPullParser.getAttributeValue(null, "x"));
						enginePosition.x = (x);
						float y = Float.parseFloat(xmlPullParser.getAttributeValue(null, "y"));
						enginePosition.y = (y);
						
						if(scale != 1.0f)
						{
							enginePosition.x *= scale;
							enginePosition.y *= scale;
						}
					}

					if (tag.equals("engineoil"))
					{
						float x = Float.parseFloat(xmlPullParser.getAttributeValue(null, "x"));
						engineOilPosition.x = (x);
						float y = Float.parseFloat(xmlPullParser.getAttributeValue(null, "y"));
						engineOilPosition.y = (y);
						
						if(scale != 1.0f)
						{
							engineOilPosition.x *= scale;
							engineOilPosition.y *= scale;
						}
					}

					// seatoffsetx and seatoffsety are required on the character tag; pose is
					// optional.
					if (tag.equals("character"))
					{
						float seatOffsetX = Float.parseFloat(xmlPullParser.getAttributeValue(null, "seatoffsetx"));
						this.seatOffsetX = (seatOffsetX);
						float seatOffsetY = Float.parseFloat(xmlPullParser.getAttributeValue(null, "seatoffsety"));
						this.seatOffsetY = (seatOffsetY);
						if (xmlPullParser.getAttributeValue(null, "pose") != null)
						{
							int pose = Integer.parseInt(xmlPullParser.getAttributeValue(null, "pose"));
							characterPose = (pose);
						}
					}

					if (tag.equals("wheels"))
					{
						// The wheels tag must come before the wheel tags that fill this array in
						// order; more wheel tags than count would run past it.
						wheels = new WheelState[Integer.parseInt(xmlPullParser.getAttributeValue(null, "count"))];

						if (xmlPullParser.getAttributeValue(null, "gripfactor") != null)
						{
							gripFactor = (Float.parseFloat(xmlPullParser.getAttributeValue(null, "gripfactor")));
						}
						if (xmlPullParser.getAttributeValue(null, "layerOffset") != null)
						{
							layerOffset = (Integer.parseInt(xmlPullParser.getAttributeValue(null, "layerOffset")));
						}
					}

					if (tag.equals("wheel"))
					{
						wheels[wheelIndex] = new WheelState(this, wheelIndex);

						float x = Float.parseFloat(xmlPullParser.getAttributeValue(null, "x"));
						float y = Float.parseFloat(xmlPullParser.getAttributeValue(null, "y"));
						wheels[wheelIndex].anchor = (new Vector2(x, y));
						// power is each wheel's base drive factor; 0 or less leaves that wheel
						// unpowered in applyThrottle.
						float axis = Float.parseFloat(xmlPullParser.getAttributeValue(null, "power"));
						wheels[wheelIndex].power = axis;
						
						if(scale != 1.0f)
						{
							wheels[wheelIndex].anchor.x *= scale;
							wheels[wheelIndex].anchor.y *= scale;
						}

						wheelIndex++;
					}

					if (tag.equals("layerpos"))
					{
						// number must be 0 to 9 to fit layerOffsets, and only 0 to 3 match a layer
						// sprite.
						int layerNumber = Integer.parseInt(xmlPullParser.getAttributeValue(null, "number"));

						if (xmlPullParser.getAttributeValue(null, "chassisLayer") != null)
						{
							chassisLayer = layerNumber;
						}

						// Offsets are parsed as integers and counted in texture pixels.
						layerOffsets[layerNumber].x = (Integer.parseInt(xmlPullParser.getAttributeValue(null, "xoffset")));
						layerOffsets[layerNumber].y = (Integer.parseInt(xmlPullParser.getAttributeValue(null, "yoffset")));
						
						if(scale != 1.0f)
						{
							layerOffsets[layerNumber].x *= scale;
							layerOffsets[layerNumber].y *= scale;
						}
					}

					if (tag.equals("accessory"))
					{
						// Create a new limb
						if (xmlPullParser.getDepth() != oldDepth)
						{
							// Same depth tracking as loadPuppetLimbs, but starting from the root
							// at depth 2: a deeper tag makes the last accessory the parent, and a
							// shallower one climbs one parent per level.
							if (xmlPullParser.getDepth() > oldDepth) // When the new depth is higher than the old depth, just add to cur item
							{
								previousLimb = curLimb;
							}
							else
							{
								for (int i = oldDepth; i > xmlPullParser.getDepth(); i--)
								{
									previousLimb = previousLimb.parent;
								}
							}
						}

						// Accessories read only name, limits, spring, density and anchors; the
						// other LimbState fields keep their defaults.
						curLimb = new LimbState(this, previousLimb);

						// Create and attach the parsed limb
						curLimb.name = xmlPullParser.getAttributeValue(null, "name");

						String ccwRotateLimitLower = xmlPullParser.getAttributeValue(null, "ccwrotatelimitlower");
						if (ccwRotateLimitLower != null)
						{
							curLimb.hasRotateLimit = true;
							curLimb.minLimit = (Float.parseFloat(ccwRotateLimitLower));
						}

						String ccwRotateLimitUpper = xmlPullParser.getAttributeValue(null, "ccwrotatelimitupper");
						if (ccwRotateLimitUpper != null)
						{
							curLimb.hasRotateLimit = true;
							curLimb.maxLimit = (Float.parseFloat(ccwRotateLimitUpper));
						}

						String springConstraint = xmlPullParser.getAttributeValue(null, "springconstraint");
						if (springConstraint != null)
						{
							curLimb.hasSpringConstraint = true;
						}

						String densityValue = xmlPullParser.getAttributeValue(null, "density");
						if (densityValue != null)
						{
							curLimb.hasDensity = true;
							curLimb.density = (Float.parseFloat(densityValue));
						}

						String anchorX = xmlPullParser.getAttributeValue(null, "anchorx");
						String anchorY = xmlPullParser.getAttributeValue(null, "anchory");

						if (anchorX == null)
							anchorX = "0";
						if (anchorY == null)
							anchorY = "0";

						curLimb.anchorA = (new Vector2(Float.parseFloat(anchorX), Float.parseFloat(anchorY)));

						String parentAnchorX = xmlPullParser.getAttributeValue(null, "parentanchorx");
						String parentAnchorY = xmlPullParser.getAttributeValue(null, "parentanchory");

						if (parentAnchorX == null)
							parentAnchorX = "0";
						if (parentAnchorY == null)
							parentAnchorY = "0";

						curLimb.anchorB = (new Vector2(Float.parseFloat(parentAnchorX), Float.parseFloat(parentAnchorY)));

						previousLimb.children.add(curLimb);

						oldDepth = xmlPullParser.getDepth();
					}

					xmlPullParser.next();
				}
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

		// Upgrade defaults, which stay as they are for a towed vehicle and for any category with
		// no matching row.
		float liftHeight = 0.0f;
		float driveTrainPowerFactor = 1.0f;
		SQLiteDatabase db;
		String tableName = "VehicleSetting";
		// Trophy mode reads the upgrades from VehicleSettingTrophy instead of VehicleSetting.
		if(trophyMode)
		{
			tableName = tableName + "Trophy";
		}
		
		String terrain = "road";
		int wheelType = -1;
		winchType = -1;
		brakeType = -1;
		
		if(towingVehicle == null)
		{
			// Each query below picks the owned and selected options of one category for this
			// vehicle and profile. Single-value categories use only the first row; categories 7, 5
			// and 6 are walked over every row.
			db = (new GameDatabaseHelper(aActivity.getBaseContext())).getReadableDatabase();
			
			// Ground clearance
			String sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=2 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			Cursor cursor = db.rawQuery(sqlString, null);
			// Category 2 is lift. Options 0 to 9 map to 0 to 24 and are then multiplied by 0.0254,
			// so option 4 gives 6 × 0.0254 = 0.1524 m; any other option leaves 0.
			if(cursor.moveToFirst())
			{
				int clearanceLevel = cursor.getInt(0);
					
				switch(clearanceLevel)
				{
				case 0:
					liftHeight = 0.0f;
					break;
				case 1:
					liftHeight = 2.0f;
					break;
				case 2:
					liftHeight = 3.0f;
					break;
				case 3:
					liftHeight = 4.0f;
					break;
				case 4:
					liftHeight = 6.0f;
					break;
				case 5:
					liftHeight = 8.0f;
					break;
				case 6:
					liftHeight = 12.0f;
					break;
				case 7:
					liftHeight = 16.0f;
					break;
				case 8:
					liftHeight = 20.0f;
					break;
				case 9:
					liftHeight = 24.0f;
					break;
				}
				
				liftHeight = (float) (liftHeight * 0.0254);
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=1 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				// Category 1 is the tyre: option 4 gives 35, so tyreSize becomes 35 and
				// tyreDiameter 35 × 0.0254 = 0.889 m.
				int tyreLevel = cursor.getInt(0);
				
				// Without a selected tyre row, tyreSize stays at 24 and tyreDiameter stays as
				// read from the chassis tag.
				switch(tyreLevel)
				{
				case 0:
					tyreDiameter = 24.0f;
					break;
				case 1:
					tyreDiameter = 28.0f;
					break;
				case 2:
					tyreDiameter = 30.0f;
					break;
				case 3:
					tyreDiameter = 32.0f;
					break;
				case 4:
					tyreDiameter = 35.0f;
					break;
				case 5:
					tyreDiameter = 38.0f;
					break;
				case 6:
					tyreDiameter = 41.0f;
					break;
				case 7:
					tyreDiameter = 45.0f;
					break;
				case 8:
					tyreDiameter = 48.0f;
					break;
				case 9:
					tyreDiameter = 66.0f;
					break;
				}
				
				tyreSize = (int)tyreDiameter;
				tyreDiameter = (float) (tyreDiameter * 0.0254);
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=6 AND SettingOption>=3 AND SettingOption<=4 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				int brakeOption = cursor.getInt(0);
				// Only options 3 and 4 are selected, giving brake type 0 or 1.
				brakeType = (brakeOption - 3);
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=5 AND SettingOption>=2 AND SettingOption<=3 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				int winchOption = cursor.getInt(0);
				// The query only admits options 2 and 3, so winchType becomes 0 or 1.
				winchType = (winchOption - 2);
			}
			cursor.close();
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=3 AND SettingOption<=4 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				// Category 3 holds the spring levels as options 0 to 4 and the dampers as 5 and
				// up; the damper level is the option minus 5.
				springLevel = cursor.getInt(0);
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=3 AND SettingOption>=5 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				dampingLevel = cursor.getInt(0) - 5;
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=8 AND SettingOption>=6 AND SettingOption<=7 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				// Options 6 and 7 of category 8 give weight kit levels 1 and 2, which raise the
				// body fixture in steps of twice bodyHeight.
				if(cursor.getInt(0) == 6)
				{
					weightKitLevel = 1.0f;
				}
				else if(cursor.getInt(0) == 7)
				{
					weightKitLevel = 2.0f;
				}
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=0 AND SettingOption>=0 AND SettingOption<=3 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				int terrainLevel = cursor.getInt(0);
				
				// Options 0 to 3 of category 0 pick the terrain; option 0 keeps road.
				switch(terrainLevel)
				{
				case 1:
					terrain = "rock";
					break;
				case 2:
					terrain = "mud";
					break;
				case 3:
					terrain = "snow";
					break;
				}
			}
			cursor.close();	
			
			sqlString = "SELECT SettingOption FROM " + tableName + " WHERE SettingCategory=0 AND SettingOption>=7 AND SettingOption<=9 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				// Options 7 to 9 of the same category pick the lug type passed to createWheel.
				wheelType = cursor.getInt(0);
			}
			cursor.close();
			
			sqlString = "SELECT DISTINCT SettingOption FROM " + tableName + " WHERE SettingCategory=4 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				int engineLevel = cursor.getInt(0);

				// Category 4 is the engine; options 0 to 7 map to 2, 5, 2, 10, 15, 10, 15 and 5,
				// and enginePower is later divided by enginePowerDivider.
				switch(engineLevel)
				{
				case 0:
					enginePower = 2.0f;
					break;
				case 1:
					enginePower = 5.0f;
					break;
				case 2:
					enginePower = 2.0f;
					break;
				case 3:
					enginePower = 10.0f;
					break;
				case 4:
					enginePower = 15.0f;
					break;
				case 5:
					enginePower = 10.0f;
					break;
				case 6:
					enginePower = 15.0f;
					break;
				case 7:
					enginePower = 5.0f;
					break;
				}
			}
			cursor.close();	
			
			sqlString = "SELECT DISTINCT SettingOption FROM " + tableName + " WHERE SettingCategory=7 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				// Every selected extra applies, so options 0 and 1 together give
				// chassisDamageThreshold 3 and axleDamageThreshold 4. Option 3 halves
				// engineDamageScale and option 4 divides chassisDamageScale by 3.
				do
				{
					int extraLevel = cursor.getInt(0);
					
					switch(extraLevel)
					{
					case 0:
						chassisDamageThreshold += 1.0f;
						break;
					case 1:
						axleDamageThreshold += 1.0f;
						chassisDamageThreshold += 1.0f;
						break;
					case 2:
						axleDamageThreshold += 1.0f;
						break;
					case 3:
						engineDamageThreshold += 1.0f;
						chassisDamageThreshold = (float) (chassisDamageThreshold + 0.5);
						engineDamageScale = engineDamageScale / 2.0f;
						break;
					case 4:
						chassisDamageScale = chassisDamageScale / 3.0f;
						break;
					}
				} while(cursor.moveToNext());
			}
			cursor.close();	
			
			sqlString = "SELECT DISTINCT SettingOption FROM " + tableName + " WHERE SettingCategory=5 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				do
				{
					int axleOption = cursor.getInt(0);
					
					// This category also holds winch options 2 and 3, which match no case here.
					// Option 0 divides axleDamageScale by 10 and option 1 by 15, so both together
					// give 1 / 150.
					switch(axleOption)
					{
					case 0:
						axleDamageScale = axleDamageScale / 10.0f;
						break;
					case 1:
						axleDamageScale = axleDamageScale / 15.0f;
						break;
					}
				} while(cursor.moveToNext());
			}
			cursor.close();	
			
			sqlString = "SELECT DISTINCT SettingOption FROM " + tableName + " WHERE SettingCategory=6 AND Owned=1 AND Selected=1 AND id_vehicle="
					+ vehicleId + " AND profile_id=" + aActivity.profileId;
			cursor = db.rawQuery(sqlString, null);
			if(cursor.moveToFirst())
			{
				// Each selected drive train option raises the power factor. Options 0 and 1 together give
				// 1.08.
				driveTrainPowerFactor = 1.0f;
				
				// Brake options 3 and 4 share this category and match no case; all three drive
				// options together give 1.10.
				do
				{
					int driveTrainOption = cursor.getInt(0);
					
					switch(driveTrainOption)
					{
					case 0:
						driveTrainPowerFactor = (float) (driveTrainPowerFactor + 0.05);
						break;
					case 1:
						driveTrainPowerFactor = (float) (driveTrainPowerFactor + 0.03);
						break;
					case 2:
						driveTrainPowerFactor = (float) (driveTrainPowerFactor + 0.02);
						break;
					}
				} while(cursor.moveToNext());
			}
			else
			{
				driveTrainPowerFactor = 1.0f;
			}
			cursor.close();	
			
			db.close();
		}
		else
		{
			// A towed vehicle gets no upgrades: road tyres without lugs, no lift, spring, damper
			// or weight levels, no engine boost, and the tyreDiameter from its chassis tag.
			wheelType = -1;
			terrain = "road";
			liftHeight = 0.0f;
			weightKitLevel = 0.0f;
			enginePower = 0.0f;
			dampingLevel = 0.0f;
			springLevel = 0.0f;
			driveTrainPowerFactor = 1.0f;
		}
		
		chassisBody = null;

		// Load all layers
		org.andengine.c.f.e[] layerSprites = new org.andengine.c.f.e[4];
		// curLayerSprite holds each layer's draw depth: 10, 13, 16 and 19 for layers 0 to 3.
		int[] curLayerSprite = new int[4];
		int curDepthValue = 10;

		for (int i = 0; i < 4; i++)
		{
			// Layers without a texture leave null slots; the chassis layer's texture must exist,
			// since it is read below without a check.
			if (aActivity.propsAssets.a("v" + vehicleId + "_l" + i + ".png") != null)
			{
				layerSprites[i] = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("v" + vehicleId + "_l" + i + ".png"),
						aActivity.s(), org.andengine.opengl.b.d.a());
				curLayerSprite[i] = curDepthValue;

				// Layer 3 is kept as topLayerSprite, which applyThrottle, disableEngine and
				// enableEngine act on; for a towed vehicle it gets c(false) at once.
				if (i == 3)
				{
					topLayerSprite = layerSprites[i];
					if(towingVehicle != null)
					{
						topLayerSprite.c(false);
					}
				}
			}
			else
			{
				layerSprites[i] = null;
			}

			curDepthValue = curDepthValue + 3;
		}
		
		// Store the chassis sprite pixel width because we want to place the other layers relative
		// to the center of the chassis
		chassisHalfWidth = layerSprites[chassisLayer].b() / 2.0f;
		chassisHalfHeight = layerSprites[chassisLayer].h() / 2.0f;

		// Scale the chassis sprite to the vehicle length
		pixelScale = (1.0f / (layerSprites[chassisLayer].b() / lengthMetres / 32.0f));
		// Height in metres keeps the texture's aspect ratio: a 256 × 96 texture on a 4 m chassis
		// gives 4 / 256 × 96 = 1.5 m.
		chassisHeight = lengthMetres / layerSprites[chassisLayer].b() * layerSprites[chassisLayer].h();
		layerSprites[chassisLayer].g(pixelScale);

		layerSprites[chassisLayer].g(curLayerSprite[chassisLayer]);

		// The body starts with one fixture made for the sprite; it is tagged with chassis
		// BodyData, made a sensor, and destroyed once the XML fixtures are loaded.
		chassisBody = org.andengine.d.a.a.d.a(physicsWorld, layerSprites[chassisLayer], BodyType.DynamicBody, chassisFixtureDef);
		chassisBody.getFixtureList().get(0).setUserData(new BodyData(7, 2, "chassis"));
		
		chassisSprite = layerSprites[chassisLayer];
		
		chassisBody.getFixtureList().get(0).setSensor(true);
		
		physicsWorld.a(new org.andengine.d.a.a.b(layerSprites[chassisLayer], chassisBody, true));
		level.b((org.andengine.c.c_2) layerSprites[chassisLayer]);
		
		// Three particle systems: black and white smoke at the enginesmoke point, and an oil drip
		// at the engineoil point. Each starts with a(false); emitSmoke passes true, and
		// resetEngine passes false again.
		org.andengine.c.b.a.c blackEmitter = new org.andengine.c.b.a.c(1.0f);
		blackSmoke = new c_2(blackEmitter, 5.0F, 8.0F, 36, aActivity.propsAssets.a("smoke_black.png"), aActivity.s());
		float[] blackOffset = { 0.0f, 0.0f };
		org.andengine.c.b.a.c whiteEmitter = new org.andengine.c.b.a.c(1.0f);
		whiteSmoke = new c_2(whiteEmitter, 5.0F, 8.0F, 16, aActivity.propsAssets.a("smoke_white.png"), aActivity.s());
		float[] whiteOffset = { 0.0f, 0.0f };
		org.andengine.c.b.a.c oilEmitter = new org.andengine.c.b.a.c(2.0f);
		oilDrip = new c_2(oilEmitter, 4.0F, 6.0F, 12, aActivity.propsAssets.a("oil_drip.png"), aActivity.s());
		float[] oilOffset = { 0.0f, 0.0f };
		blackSmoke.a(false);
		whiteSmoke.a(false);
		oilDrip.a(false);
		
		float blackParticleOffsetX = (aActivity.propsAssets.a("smoke_black.png").b() / 2.0f);
		float blackParticleOffsetY = (aActivity.propsAssets.a("smoke_black.png").c() / 2.0f);
		float whiteParticleOffsetX = (aActivity.propsAssets.a("smoke_white.png").b() / 2.0f);
		float whiteParticleOffsetY = (aActivity.propsAssets.a("smoke_white.png").c() / 2.0f);
		float oilParticleOffsetX = (aActivity.propsAssets.a("oil_drip.png").b() / 2.0f);
		float oilParticleOffsetY = (aActivity.propsAssets.a("oil_drip.png").c() / 2.0f);
		
		// Each marker is created at the engine or oil position with its emitter and half the
		// particle texture's b() and c(), and is handed to the chassis sprite below with c(false).
		org.andengine.c.f.e blackSmokeSprite = new AxleSprite(this, enginePosition.x,
				enginePosition.y, aActivity.propsAssets.a("alignment_pixel.png"), aActivity.s(), blackOffset, blackEmitter, blackParticleOffsetX, blackParticleOffsetY);
		org.andengine.c.f.e whiteSmokeSprite = new ChassisSprite(this, enginePosition.x,
				enginePosition.y, aActivity.propsAssets.a("alignment_pixel.png"), aActivity.s(), whiteOffset, whiteEmitter, whiteParticleOffsetX, whiteParticleOffsetY);
		org.andengine.c.f.e oilDripSprite = new WheelSprite(this, engineOilPosition.x,
				engineOilPosition.y, aActivity.propsAssets.a("alignment_pixel.png"), aActivity.s(), oilOffset, oilEmitter, oilParticleOffsetX, oilParticleOffsetY);

		blackSmoke.a(new org.andengine.c.b.b.h(-0.5f, 0.5f, -20.0f, -10.0f));
		blackSmoke.a(new org.andengine.c.b.b.g());
		blackSmoke.a((org.andengine.c.b.b.f) new org.andengine.c.b.c.f());
		blackSmoke.a(new org.andengine.c.b.c.d(6.0f, 6.0f));
		blackSmoke.a(new org.andengine.c.b.c.g(1.0f, 4.0f, 0.5f));
		blackSmoke.a(new org.andengine.c.b.c.a(0.0f, 1.0f, 0.0f, 1.0f));
		blackSmoke.a(new org.andengine.c.b.c.a(4.0f, 6.0f, 1.0f, 0.0f));
		level.b(blackSmoke);
		blackSmoke.g(23);
		
		whiteSmoke.a(new org.andengine.c.b.b.h(-0.05f, 0.05f, -16.0f, -10.0f));
		whiteSmoke.a(new org.andengine.c.b.b.g());
		whiteSmoke.a((org.andengine.c.b.b.f) new org.andengine.c.b.c.f());
		whiteSmoke.a(new org.andengine.c.b.c.d(3.0f, 3.0f));
		whiteSmoke.a(new org.andengine.c.b.c.g(1.0f, 3.0f, 0.2f));
		whiteSmoke.a(new org.andengine.c.b.c.a(0.0f, 1.0f, 0.0f, 1.0f));
		whiteSmoke.a(new org.andengine.c.b.c.a(1.0f, 3.0f, 1.0f, 0.0f));
		
		level.b(whiteSmoke);
		whiteSmoke.g(22);
		
		oilDrip.a(new org.andengine.c.b.b.h(-2.0f, 2.0f, 25.0f, 30.0f));
		oilDrip.a(new org.andengine.c.b.b.b());
		oilDrip.a(new org.andengine.c.b.b.e());
		oilDrip.a(new org.andengine.c.b.c.d());
		oilDrip.a(new org.andengine.c.b.c.g(0.0f, 0.3f, 0.3f));
		level.b(oilDrip);
		oilDrip.g(15);
		
		layerSprites[chassisLayer].b(blackSmokeSprite);
		blackSmokeSprite.c(false);
		layerSprites[chassisLayer].b(whiteSmokeSprite);
		whiteSmokeSprite.c(false);
		layerSprites[chassisLayer].b(oilDripSprite);
		oilDripSprite.c(false);
		
		// Only a driven vehicle gets TimerTickListener on its chassis sprite; a trailer body gets
		// TimerTickListenerB further down.
		if(towingVehicle == null)
		{
			chassisSprite.a(new TimerTickListener(this, level));
		}

		// Add all other layers to the chassis
		for (int i = 0; i < 4; i++)
		{
			// Every layer except the chassis layer follows the chassis body through a BodySprite
			// offset.
			if (layerSprites[i] != null && i != chassisLayer)
			{
				// The offset between the layer's centre and the chassis centre in texture pixels,
				// plus the layerpos offset, negated. With chassis half width 128, a layer 200 wide
				// and xoffset 10, the correction is -(100 - 128 + 10) = 18 px, which is 9 at
				// pixelScale 0.5.
				float pixelCorrectionX = 0 - ((layerSprites[i].b() / 2.0f) - chassisHalfWidth + layerOffsets[i].x);
				float pixelCorrectionY = 0 - ((layerSprites[i].h() / 2.0f) - chassisHalfHeight + layerOffsets[i].y);
				layerSprites[i].e(layerSprites[i].G()
						+ (pixelScale * pixelCorrectionX), layerSprites[i].H() + (pixelScale * pixelCorrectionY));
				
				float offsetCorrectionX = pixelCorrectionX * pixelScale;
				float offsetCorrectionY = pixelCorrectionY * pixelScale;
				
			    layerSprites[i].g(pixelScale);
			    layerSprites[i].g(curLayerSprite[i]);

				physicsWorld.a(new BodySprite(layerSprites[i], chassisBody, offsetCorrectionX, offsetCorrectionY));
				
				level.b((org.andengine.c.c_2) layerSprites[i]);
			}
		}

		// Replace the sprite box fixture with the chassis fixtures
		loadFixtures(aActivity, "vehicle/vehicle_" + vehicleId + "_chassis_fixturedef.xml", chassisBody, pixelScale);
		// Destroys the body's first fixture, and runs after loadFixtures has added the polygons.
		chassisBody.destroyFixture(chassisBody.getFixtureList().get(0));
		
		// bodyHeight is a tenth of the chassis half height in metres, so a 1.5 m chassis gives
		// 0.075 m. The body fixture is a full-width strip 2 × bodyHeight thick, centred at the +y
		// half height and moved by offset; weight kit 2 gives an offset of 0.3.
		float bodyHeight = (chassisHalfHeight * pixelScale / 32.0f) * 0.1f;
		float offset = (2.0f * weightKitLevel * bodyHeight);
		
		Vector2[] bodyPolygon = new Vector2[4];
		bodyPolygon[0] = new Vector2(0 - (chassisHalfWidth * pixelScale / 32.0f), ( chassisHalfHeight * pixelScale / 32.0f) - bodyHeight + offset);
		bodyPolygon[1] = new Vector2(( chassisHalfWidth * pixelScale / 32.0f), ( chassisHalfHeight * pixelScale / 32.0f) - bodyHeight + offset);
		bodyPolygon[2] = new Vector2(( chassisHalfWidth * pixelScale / 32.0f), ( chassisHalfHeight * pixelScale / 32.0f) + bodyHeight + offset);
		bodyPolygon[3] = new Vector2(0 - (chassisHalfWidth * pixelScale / 32.0f), bodyHeight + ( chassisHalfHeight * pixelScale / 32.0f) + offset);
		
		PolygonShape bodyShape = new PolygonShape();
		bodyShape.set(bodyPolygon);
		FixtureDef bodyFixtureDef = new FixtureDef();
		bodyFixtureDef.shape = bodyShape;
		bodyFixtureDef.isSensor = false; // Solid element
		bodyFixtureDef.density = 4.0f;

		// The filter comes from the body template given to the constructor; the local
		// bodyFixtureDef hides that field, hence this.bodyFixtureDef.
		bodyFixtureDef.filter.maskBits = this.bodyFixtureDef.filter.maskBits;
		bodyFixtureDef.filter.categoryBits = this.bodyFixtureDef.filter.categoryBits;

		chassisBody.createFixture(bodyFixtureDef);
		
		// density scales every chassis fixture, including the body strip of density 4, and is
		// passed on to createWheel as massFactor.
		if(density != 1.0f)
		{
			for(Fixture f : chassisBody.getFixtureList())
			{
				f.setDensity(f.getDensity() * density);
			}
		}
		// Recomputes the mass after the fixture swap and density changes; maxMotorTorque below
		// reads the result.
		chassisBody.resetMassData();
		
		// Spawn x of the chassis centre: a 4 m vehicle sits at -(2 + 3) = -5.
		float x = 0 - ((lengthMetres / 2.0f) + 3.0f);
		Vector2 towOffset = new Vector2(0.0f, 0.0f);
		float referenceLength = lengthMetres;
		
		if(towingVehicle != null)
		{
			// Wheels are placed against the towing vehicle's spawn x, so createWheel gets its
			// length as referenceLength.
			referenceLength = towingVehicle.lengthMetres;
			
			float towX = 0 - ((towingVehicle.lengthMetres / 2.0f) + 3.0f);
			// Adjusts a copy only, the hitch anchor of the towing vehicle stays unchanged
			new Vector2(towingVehicle.hitchAnchor).x -= 2.7f;
			
			// towOffset.x is the shackle's offset from this chassis centre, plus 1.89, minus the
			// hitch's offset from the towing chassis centre. With x = towX - towOffset.x, this
			// vehicle's shackle spawns 1.89 m toward -x from the towing vehicle's hitch.
			towOffset.x = ((towShackle.x * pixelScale / 32.0f) - (lengthMetres / 2.0f)) + 1.89f + (towingVehicle.lengthMetres / 2.0f - (towingVehicle.hitchOffset.x * towingVehicle.pixelScale / 32.0f));
			x = towX - towOffset.x;
		}
		
		// Chassis centre height: down by half the tyre, by the lift and by groundOffset, down by
		// the first wheel's anchor y in metres, and up by half the chassis height. wheels must
		// hold at least one wheel.
		chassisY = 0 - ((tyreDiameter / 2.0f) + liftHeight) - ((wheels[0].anchor.y * pixelScale / 32.0f) + groundOffset) + chassisHeight / 2.0f;

		// The car is complete, move it to the right starting position
		chassisBody.setTransform(x, chassisY, 0.0f);
		
		// A chassis mass of 10 gives 126.5; brake type 0 makes it 189.75 and type 1 makes it
		// 326.5. enableEngine applies the result to active wheels.
		maxMotorTorque = chassisBody.getMass() * 12.65f;
		
		switch(brakeType)
		{
		case 0:
			maxMotorTorque *= 1.5f;
			break;
		case 1:
			maxMotorTorque += 200.0f;
			break;
		}

		// Create all the wheels
		for (WheelState wheel : wheels)
		{
			// Engine and drive train multiply each wheel's base power: power 1 with enginePower
			// 10, divider 10 and factor 1.08 becomes 1 × 2 × 1.08 = 2.16.
			wheel.power = wheel.power * (1.0f + (enginePower / enginePowerDivider));
			wheel.power = wheel.power * driveTrainPowerFactor;
			
			// Wheel body type 6 for a driven vehicle and 11 for a towed one, stored in each
			// wheel's BodyData.
			int bodyType = 6;
			if(towingVehicle != null)
			{
				bodyType = 11;
			}
			createWheel(aActivity, level, physicsWorld, chassisBody, wheel, vehicleId, tyreDiameter, springLevel, dampingLevel, terrain, wheelType, towOffset, density, referenceLength, bodyType);
		}
		
		// Attach all accessories to the chassis
		accessoryRoot.body = chassisBody;
		// The root accessory stands for the chassis: its size and the chassis centre are where
		// top-level accessories are placed from.
		accessoryRoot.anchorB = new Vector2(x, chassisY);
		accessoryRoot.size = new Vector2(lengthMetres, chassisHeight);

		// Accessories are skipped entirely under simple physics.
		if(!aActivity.simplePhysics)
		{
			attachAccessories(aActivity, physicsWorld, level, pixelScale, accessoryRoot, x, chassisY);
		}
		
		// Add the puppet when this vehicle is not being towed
		if(towingVehicle == null)
		{
			// Seat in world space from the seat fractions: seatOffsetX 0.25 on a 4 m chassis at x
			// = -5 gives 1 - 5 - 2 = -6.
			Vector2 seatPosition = new Vector2(seatOffsetX * lengthMetres + x - lengthMetres / 2.0f,
					chassisY + seatOffsetY * chassisHeight - chassisHeight / 2.0f);

			createPuppet(aActivity, physicsWorld, level, aActivity.character, characterPose, chassisBody, seatPosition);
		}
		
		// Hitch and shackle pixel offsets are measured from the chassis's minimum corner and
		// converted to metres with pixelScale / 32.
		hitchAnchor = new Vector2(x - (lengthMetres / 2.0f) + (hitchOffset.x * pixelScale / 32.0f),
				chassisY - (chassisHeight / 2.0f) + (hitchOffset.y * pixelScale / 32.0f));
		shackleAnchor = new Vector2(x - (lengthMetres / 2.0f) + (towShackle.x * pixelScale / 32.0f),
				chassisY - (chassisHeight / 2.0f) + (towShackle.y * pixelScale / 32.0f));
		
		// Only driven vehicles with a selected winch get the sensor and winch hook.
		if(towingVehicle == null && winchType != -1)
		{
			if(winchType == 1)
			{
				winchReelRate = 0.0008f;
			}
			else
			{
				winchReelRate = 0.0004f;
			}
			
			// The sensor sprite goes to the level through both b and a, and follows the chassis
			// through a BodySprite at the shackle's offset from the chassis centre, in pixels and
			// negated.
			org.andengine.opengl.c.c.b sensorTexture = aActivity.propsAssets.a("sensor.png");
			sensorSprite = new ButtonSprite(this, sensorTexture, aActivity.s(), level);
			
			sensorSprite.g(150);
			
			sensorSprite.c(false);
			level.b((org.andengine.c.c_2) sensorSprite);
			level.a((org.andengine.c.d.d) sensorSprite);
			hasSensor = true;
			
			// Example: a shackle x of 40 px at pixelScale 0.5 on a 4 m chassis lies 0.625 - 2 =
			// -1.375 m from the centre, so objectoffsetx is 44.
			float objectoffsetx = 0.0f - (((towShackle.x * pixelScale / 32.0f) - (lengthMetres / 2.0f)) * 32.0f);
			float objectoffsety = 0.0f - (((towShackle.y * pixelScale / 32.0f) - (chassisHeight / 2.0f)) * 32.0f);
			
			physicsWorld.a(new BodySprite(sensorSprite, chassisBody, objectoffsetx, objectoffsety));
			
			sensorSprite.g((0.8f / sensorTexture.b()) * 32.0f);
			sensorSprite.e(objectoffsetx * 0.8f
					+ sensorSprite.G(), objectoffsety * 0.8f + sensorSprite.H());
			
			// Uses shackleAnchor, which was set just above.
			createWinchHook(aActivity, level, physicsWorld);
		}
		
		if(towingVehicle != null)
		{
			// linkScale fits each rope texture to 0.3 m, the same size as the winch hook.
			float linkScale = (1.0f / (aActivity.propsAssets.a("rope.png").b() / 0.3f / 32.0f));
			
			Vector2 startLink = new Vector2(shackleAnchor);
			Vector2 endLink = new Vector2(towingVehicle.hitchAnchor);

			Vector2 delta = new Vector2();
			// The gap from this shackle to the towing hitch is split into nine equal steps, and
			// link i is centred at start + (i + 0.5) × delta. From (0, 0) to (9, 0) the links sit
			// at 0.5, 1.5 up to 8.5, and the joints at whole numbers.
			delta.x = (endLink.x - startLink.x) / 9.0f;
			delta.y = (endLink.y - startLink.y) / 9.0f;
			
			Vector2 nextLink = new Vector2();
			nextLink.x = startLink.x + (delta.x / 2.0f);
			nextLink.y = startLink.y + (delta.y / 2.0f);
			
			float angle = 0.0f;
			// Every link gets the same angle, the slope of the whole rope, with the sign of the y
			// difference. When both anchors share an x, the division gives infinity and atan gives
			// π/2.
			float angleOffset = (float)Math.atan(Math.abs(delta.y) / Math.abs(delta.x));
			
			if(endLink.y < startLink.y)
			{
				angle = angleOffset * -1.0f;
			}
			else
			{
				angle = angleOffset;
			}

			// ropeStartPivot keeps the first pivot on this chassis, to anchor the rope joint.
			Vector2 ropeStartPivot = new Vector2();
			Body oldBody = null;
			for(int i = 0; i < 9; i++)
			{
				org.andengine.c.f.e link = new org.andengine.c.f.e(0.0f, 0.0f, aActivity.propsAssets.a("rope.png"),
						aActivity.s(), org.andengine.opengl.b.d.a());
				link.g(9);
				link.g(linkScale);
				Body linkBody = org.andengine.d.a.a.d.a(physicsWorld, link, BodyType.DynamicBody, ropeFixtureDef);
				physicsWorld.a(new org.andengine.d.a.a.b(link, linkBody, true));
				level.b((org.andengine.c.c_2) link);
				linkBody.setTransform(nextLink.x, nextLink.y, angle);
				
				// The first link is hinged to this chassis at its near end, the shackle point,
				// which is kept for the rope joint.
				if(i == 0)
				{
					RevoluteJointDef limbJointDef = new RevoluteJointDef();
					Vector2 pivotPosition = new Vector2(nextLink.x - delta.x / 2.0f, nextLink.y - delta.y / 2.0f);
					limbJointDef.initialize(chassisBody, linkBody, pivotPosition);
					limbJointDef.enableMotor = false;
					limbJointDef.enableLimit = false;
					limbJointDef.collideConnected = false;
					physicsWorld.a(limbJointDef);
					
					ropeStartPivot.x = pivotPosition.x;
					ropeStartPivot.y = pivotPosition.y;
				}
				else
				{
					// Each later link is joined to the previous one at their shared end by a hinge
					// and a rigid distance joint (frequency 0) between two points 0.002 apart.
					DistanceJointDef springDef = new DistanceJointDef();
					springDef.collideConnected = false;
					springDef.length = 0.002f;
					springDef.frequencyHz = 0.0f;
					springDef.dampingRatio = 1.0f;
					Vector2 p1 = new Vector2(nextLink.x - delta.x / 2.0f - 0.001f, nextLink.y - delta.y / 2.0f);
					Vector2 p2 = new  Vector2(nextLink.x - delta.x / 2.0f + 0.001f, nextLink.y - delta.y / 2.0f);
					
					springDef.initialize(oldBody, linkBody, p1, p2);
					physicsWorld.a(springDef);
					
					RevoluteJointDef limbJointDef2 = new RevoluteJointDef();
					Vector2 pivotPosition2 = new Vector2(nextLink.x - delta.x / 2.0f, nextLink.y - delta.y / 2.0f);
					limbJointDef2.initialize(oldBody, linkBody, pivotPosition2);
					limbJointDef2.enableMotor = false;
					limbJointDef2.enableLimit = false;
					limbJointDef2.collideConnected = false;
					physicsWorld.a(limbJointDef2);
				}
				
				nextLink.x += delta.x;
				nextLink.y += delta.y;
				oldBody = linkBody;
			}
			
			// After the loop, nextLink is half a step past the last link, so this pivot is the far
			// end of the rope at the towing hitch, (9, 0) in the example.
			RevoluteJointDef limbJointDef = new RevoluteJointDef();
			Vector2 pivotPosition = new Vector2(nextLink.x - delta.x / 2.0f, nextLink.y - delta.y / 2.0f);
			limbJointDef.initialize(oldBody, towingVehicle.chassisBody, pivotPosition);
			limbJointDef.enableMotor = false;
			limbJointDef.enableLimit = false;
			limbJointDef.collideConnected = false;
			physicsWorld.a(limbJointDef);
			
			// Caps the distance between the two chassis anchors at the rope's straight length plus
			// half a step, 9.5 in the example; collideConnected lets the two chassis collide with
			// each other.
			RopeJointDef ropeJointDef = new RopeJointDef();
			ropeJointDef.collideConnected = true;
			ropeJointDef.bodyA = chassisBody;
			ropeJointDef.bodyB = towingVehicle.chassisBody;
			ropeJointDef.localAnchorA.set((chassisBody.getLocalPoint(ropeStartPivot)));
		    ropeJointDef.localAnchorB.set((towingVehicle.chassisBody.getLocalPoint(pivotPosition)));
		    ropeJointDef.maxLength = (ropeStartPivot.dst(pivotPosition) + (delta.x / 2.0f));
		    
		    physicsWorld.a(ropeJointDef);
		}

		// Without a trailer, trailerOrigin sits 0.6 m in from the vehicle's minimum-x end; with
		// one, it is 3.5 m past the hitch toward -x and 0.1 less in y.
		if (!addTrailer)
		{
			trailerOrigin = new Vector2(x - (lengthMetres / 2.0f) + 0.6f, chassisY - (chassisHeight / 4.0f));
		}
		else
		{
			trailerOrigin = new Vector2(x - (lengthMetres / 2.0f) + (hitchOffset.x * pixelScale / 32.0f) - 3.5f, chassisY - (chassisHeight / 2.0f) + (hitchOffset.y * pixelScale / 32.0f) - 0.1f);
			
			org.andengine.opengl.c.c.b trailerTexture = aActivity.propsAssets.a("trailer.png");
			// trailerScale fits the trailer texture to 4 m as 128 / b(), and trailerHeight is its
			// height in metres at that scale.
			float trailerScale = 1.0f / ((trailerTexture.b() / 4.0f) / 32.0f);
			
			org.andengine.c.f.e trailerSprite = new org.andengine.c.f.e(0.0f, 0.0f,
					aActivity.propsAssets.a("trailer.png"), aActivity.s(), org.andengine.opengl.b.d.a());
			float trailerHeight = (4.0f / trailerSprite.b()) * trailerSprite.h();
			trailerSprite.g(13);
			level.b((org.andengine.c.c_2) trailerSprite);
			trailerSprite.g(trailerScale);
			Body trailerBody = org.andengine.d.a.a.d.a(physicsWorld, trailerSprite, BodyType.DynamicBody, chassisFixtureDef);
			trailerBody.getFixtureList().get(0).setSensor(true);
			trailerSprite.a(new TimerTickListenerB(this, level));
			physicsWorld.a(new org.andengine.d.a.a.b(trailerSprite, trailerBody, true));
			// Only the last polygon of each file gets trailerFixtureDef or trailerBarFixtureDef.
			loadFixturesFromXml(aActivity, "vehicle/trailer_chassis_fixturedef.xml", trailerBody, trailerScale, trailerFixtureDef);
			loadFixturesFromXml(aActivity, "vehicle/trailer_bar_chassis_fixturedef.xml", trailerBody, trailerScale, trailerBarFixtureDef);
			
			// The trailer centre goes 2 m toward -x from the hitch and half its height below it in
			// y, so its +x end meets the hitch, where the hinge below sits at centre + (2,
			// trailerHeight / 2).
			Vector2 trailerPosition = new Vector2(x - (lengthMetres / 2.0f) - 2.0f + (hitchOffset.x * pixelScale / 32.0f),
					chassisY - (chassisHeight / 2.0f) - trailerHeight / 2.0f + (hitchOffset.y * pixelScale / 32.0f));
			trailerBody.setTransform(trailerPosition.x, trailerPosition.y, 0.0f);
			
			RevoluteJointDef wheelJointDef = new RevoluteJointDef();
			wheelJointDef.initialize(trailerBody, chassisBody, new Vector2(trailerBody.getWorldCenter().x + 2.0f, trailerBody.getWorldCenter().y + trailerHeight / 2.0f));
			wheelJointDef.maxMotorTorque = 0.0f;
			wheelJointDef.enableMotor = false;
			wheelJointDef.enableLimit = false;
			wheelJointDef.motorSpeed = 0.0f;
			wheelJointDef.collideConnected = false;
			physicsWorld.a(wheelJointDef);
			
			// Trailer wheel
			org.andengine.c.f.e wheel = new org.andengine.c.f.e(0.0f, 0.0f,
					aActivity.propsAssets.a("wheel_rock_0.png"), aActivity.s(), org.andengine.opengl.b.d.a());
			// The trailer wheel always uses the rock texture at 0.6096 m with friction 17, and a
			// motor of torque 0.1 at speed 0 that gives it slight rolling resistance.
			wheel.g(1.0f / (aActivity.propsAssets.a("wheel_rock_0.png").b() / 0.6096f / 32.0f));
			wheel.g(15);
			Body wheelBody = org.andengine.d.a.a.d.b(physicsWorld, wheel, BodyType.DynamicBody, wheelFixtureDef);
			wheelBody.getFixtureList().get(0).setFriction(17.0f);
			physicsWorld.a(new org.andengine.d.a.a.b(wheel, wheelBody, true));
			wheelBody.setTransform(trailerPosition.x - 0.568f, trailerPosition.y + 0.35f, 0.0f);
			
			wheelBody.getFixtureList().get(0).setUserData(new BodyData(2, 8, "trailer_wheel_arch"));
			
			level.b((org.andengine.c.c_2) wheel);
			
			RevoluteJointDef wheelJointDef2 = new RevoluteJointDef();
			wheelJointDef2.initialize(trailerBody, wheelBody, wheelBody.getWorldCenter());
			wheelJointDef2.maxMotorTorque = 0.1f;
			wheelJointDef2.enableMotor = true;
			wheelJointDef2.enableLimit = false;
			wheelJointDef2.motorSpeed = 0.0f;
			wheelJointDef2.collideConnected = false;
			physicsWorld.a(wheelJointDef2);
		}
	}
	
	/**
	 * Resets the effects and drive values at the start of a run. wheels[0].power must be non-zero.
	 */
	public final void resetEngine()
	{
		// Must run after loadVehicle, since it uses the particle systems and wheels made there;
		// every wheel's health goes back to 100.
		blackSmoke.a(false);
		whiteSmoke.a(false);
		oilDrip.a(false);
		
		for(WheelState wheel : wheels)
		{
			wheel.health = 100.0f;
		}
		
		throttleTarget = 0.1f;
		steerScale = 1.0f;
		steerTarget = 5.0f;
		steerLimit = 1.0f;
		// throttleStart and steerStart take 0.1 and 5 here, before throttleTarget is recomputed,
		// so applyThrottle uses motor speed 5 × throttle and torque 0.1 × power.
		throttleStart = throttleTarget;
		steerStart = steerTarget;
		
		float timer = wheels[0].power;
		
		// With wheels[0].power 1: sqrt 5 × sqrt 53 = 16.28, plus 15 is 31.28, times 0.125 is 3.91,
		// divided by 1. A power of 2 gives 0.125 × (sqrt 5 × sqrt 61 + 15) / 2 = 2.03.
		throttleTarget = (float)(0.125 * (Math.sqrt(5.0) * Math.sqrt(8.0f * timer + 45.0f) + 15.0) / timer);
	}
	
	/**
	 * Sets every wheel joint's motor from throttle and power. A powered wheel gets speed
	 * -(throttleScale × throttle × steerStart) and torque wheel.power × power × throttleStart.
	 * With throttleScale 1, throttle 1, steerStart 5, wheel.power 2.16, power 10 and throttleStart
	 * 0.1, that is speed -5 and torque 2.16. Wheels with power 0 or less get neither, so they roll
	 * freely. Every wheel must have a joint.
	 */
	public final void applyThrottle(float throttle, float power)
	{
		this.throttle = throttle;
		this.powerInput = power;
		
		// Any non-zero throttle passes false to topLayerSprite.c; enableEngine passes true.
		if(throttle != 0.0f)
		{
			topLayerSprite.c(false);
		}
		
		// Set engine power
		for(WheelState wheel : wheels)
		{
			if(wheel.power > 0.0f)
			{
				float targetSpeed = throttleScale * throttle * steerStart;
				targetSpeed = 0 - targetSpeed;					
				wheel.joint.setMotorSpeed(targetSpeed);
				float powerSet = wheel.power * power * throttleStart;
				wheel.joint.setMaxMotorTorque(powerSet);	
			}
			else
			{
				wheel.joint.setMotorSpeed(0.0f);
				wheel.joint.setMaxMotorTorque(0.0f);
			}
		}
	}
	
	/**
	 * Type 0 starts white smoke and 1 black smoke; any other value does nothing, and in this class
	 * only resetEngine passes false to them again.
	 */
	public final void emitSmoke(int particleType)
	{
		switch(particleType)
		{
		case 0:
			whiteSmoke.a(true);
			break;
		case 1:
			blackSmoke.a(true);
			break;
		}
	}
	
	/**
	 * Runs once: later calls return while worriedState stays set, until loadVehicle resets it.
	 */
	public final void triggerReaction(Adventures4x4Activity aActivity)
	{
		if(worriedState)
		{
			return;
		}
		
		worriedState = true;
		updateFace();
		
		// This condition implies the neck was hinged in attachPuppetLimb, so neckJoint is set; its
		// motor gets a tiny torque and speed.
		if(!aActivity.simplePhysics && !exposedCharacter)
		{
			neckJoint.setMaxMotorTorque(0.00005f);
			neckJoint.setMotorSpeed(0.01f);
		}
	}
	
	/**
	 * Chooses which face sprite shows, with worried above concerned and concerned above the plain
	 * neckSprite. While honking, nothing changes until honkEndTime passes; then angrySprite gets
	 * false, the face for the current state gets !driverHidden, and isHonking clears. A honk only
	 * ends when this runs after honkEndTime.
	 */
	public final void updateFace()
	{
		if(isHonking)
		{
			if(System.currentTimeMillis() > honkEndTime)
			{
				angrySprite.c(false);

				if(worriedState)
				{
					worriedSprite.c(!driverHidden);
				}
				else if(concernedState)
				{
					concernedSprite.c(!driverHidden);
				}
				else
				{
					neckSprite.c(!driverHidden);
				}
				
				isHonking = false;
			}
		}
		else
		{
			// Outside a honk, the state sprites are set directly, and neckSprite gets hide, which
			// is !driverHidden only in the plain state and false otherwise.
			org.andengine.c.f.a_2 obtained;
			boolean hide = false;
			
			if(worriedState)
			{
				worriedSprite.c(!driverHidden);
				concernedSprite.c(false);
				obtained = this.neckSprite;
			}
			else if(concernedState)
			{
				worriedSprite.c(false);
				concernedSprite.c(!driverHidden);
				obtained = this.neckSprite;
			}
			else
			{
				worriedSprite.c(false);
				concernedSprite.c(false);
				obtained = this.neckSprite;
				hide = !driverHidden;
			}
			
			obtained.c(hide);
		}
	}
	
	/**
	 * Ignored while a honk is running or input is locked; angrySprite gets !driverHidden and
	 * neckSprite false until updateFace ends the honk after 500 ms.
	 */
	public final void startHonk()
	{
		if(!isHonking && !inputLocked)
		{
			isHonking = true;
			honkEndTime = (System.currentTimeMillis() + 500);
			angrySprite.c(!driverHidden);
			neckSprite.c(false);
		}
	}
	
	/**
	 * Like triggerReaction but ignored while input is locked, and worried still ranks above it in
	 * updateFace.
	 */
	public final void setConcerned()
	{
		if(concernedState)
		{
			return;
		}
		
		if(inputLocked)
		{
			return;
		}
		
		concernedState = true;
		updateFace();
	}
	
	/**
	 * Needs winchHook, which exists only when a winch was fitted to a driven vehicle.
	 */
	public final void setWinchVisible(boolean value)
	{
		winchHook.c(value);
	}
	
	/**
	 * Speed 0 with torque 0.1 holds each wheel with a small braking torque; every wheel needs a
	 * joint, and topLayerSprite gets c(false).
	 */
	public final void disableEngine()
	{
		topLayerSprite.c(false);
		
		for(WheelState wheel : wheels)
		{
			wheel.joint.setMotorSpeed(0.0f);
			wheel.joint.setMaxMotorTorque(0.1f);
		}
	}
	
	/**
	 * Active wheels get the full maxMotorTorque, computed in loadVehicle from chassis mass and
	 * brakes, and inactive ones get none. Motor speed stays as disableEngine or applyThrottle left
	 * it.
	 */
	public final void enableEngine()
	{
		topLayerSprite.c(true);
		
		for(WheelState wheel : wheels)
		{	
			if(wheel.active)
			{
				wheel.joint.setMaxMotorTorque(maxMotorTorque);
			}
			else
			{
				wheel.joint.setMaxMotorTorque( 0.0f);
			}
		}
	}
}
