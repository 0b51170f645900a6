package com.garrerio.android.adventures4x4x2preview;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.andengine.b.a.a.a;
import org.andengine.c.b.c_2;
import org.andengine.c.g.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
	int elapsedSeconds;
	float barLength;
	float gridWidth;
	int maxRetries;
	long lastCheckpointTime;
	int checkpointRow;

	float goalX;
	float goalY;
	int checkpointIndex;
	
	ArrayList cargoList;
	public Vector2 bottomLeft;
	public boolean isPaused;
	VehicleState contactData;
	org.andengine.c.f.e cameraAnchor;
	float anchorX;
	float anchorY;

	boolean isCameraLocked;
	boolean contactDebugHidden;
	
	RopeJoint ropeJoint;
	public float cameraZoom;
	Vector2 anchor;
	
	boolean anchoredToTarget;
	org.andengine.c.c.a_2 aimIndicator;
	org.andengine.c.c.a_2 anchorIndicator;
	org.andengine.c.f.e[] linkSprites;
	int challengeType;
	public int phase;
	public org.andengine.c.b.a.e[] sparkEntities;
	public c_2 sparkSprites[];
	static int sparkCount = 5;
	public int mapWidth;
	long endTime;
	public float mapHeight;
	int finishDelay;
	org.andengine.c.f.e chassisSprite;
	org.andengine.c.f.e[] axleSprites;
	org.andengine.c.f.e explosionSprite;
	ArrayList pendingActions;
	public Vehicle vehicle;
	public HashMap breakItems;
	private org.andengine.a.c.a_2 metalMetalSound;
	private org.andengine.a.c.a_2 metalStoneSound;
	private org.andengine.a.c.a_2 metalPlasticSound;
	private org.andengine.a.c.a_2 stoneStoneSound;
	private org.andengine.a.c.a_2 stonePlasticSound;
	private org.andengine.a.c.a_2 plasticPlasticSound;
	private org.andengine.a.c.a_2 lightCrashSound;
	private org.andengine.a.c.a_2 heavyCrashSound;
	private org.andengine.a.c.a_2 genericSound;
	private org.andengine.a.c.a_2 genericMetalSound;
	private org.andengine.a.c.a_2 genericStoneSound;
	private org.andengine.a.c.a_2 genericPlasticSound;
	private b_2[] digitTexts;
	public long goldTime;
	public long silverTime;
	public String instructions;
	public long[] checkpointTimes;
	int pendingTokens;
	
	boolean isLoaded;
	
	org.andengine.d.a.a.a_2 physicsWorld;

	org.andengine.b.b.c.b clock;
	
	org.andengine.a.c.a_2[][] checkpointSprites;
	long checkpointStart;

	private static FixtureDef boulderFixture;
	
	
	/**
	 * Converts the tow shackle position from sprite pixels to chassis-local metres, rotates it by
	 * the chassis angle and returns it in scene pixels at 32 pixels per metre.
	 */
	private Vector2 getAnchorPoint() {
		// The shackle offset is measured from the chassis' top-left corner, so half the length and
		// height are subtracted to make it relative to the body centre.
		float from_x = 0f - this.vehicle.lengthMetres/2f + (float)this.vehicle.towShackle.x*this.vehicle.pixelScale/32f;
		float from_y = 0f - this.vehicle.chassisHeight/2f + (float)this.vehicle.towShackle.y*this.vehicle.pixelScale/32f;
		float ca = this.vehicle.chassisBody.getAngle();
		float rotated_x = from_x*android.util.FloatMath.cos(ca) - from_y*android.util.FloatMath.sin(ca);
		float rotated_y = from_x*android.util.FloatMath.sin(ca) + from_y*android.util.FloatMath.cos(ca);
		
		// Adds the rotated offset to the body centre in metres, then multiplies by 32 to get back
		// to scene pixels.
		Vector2 vector0 = new Vector2((this.vehicle.chassisBody.getPosition().x + rotated_x)*32, (this.vehicle.chassisBody.getPosition().y + rotated_y)*32);
		return vector0;
	}
	
	private boolean isContactDataActive() {
		return this.contactData != null && !this.contactData.selected && !this.contactData.reversing;
	}
	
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
		this.anchoredToTarget = false;
	}
	

	/**
	 * Spawns a spark when the contact's relative speed exceeds 1, and returns that speed capped at
	 * 3 for damage maths.
	 */
	private float sparkOnContact(Contact contact) {
		Vector2 spawnPoint = contact.getWorldManifold().getPoints()[0];
		Vector2 contactNormal = contact.getWorldManifold().getNormal();
		Vector2 velocityA = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(spawnPoint);
		Vector2 velocityB = contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(spawnPoint);
		Vector2 relativeVelocity = velocityA;
		// relativeVelocity is the same object as velocityA, so this subtraction overwrites
		// velocityA. It is not read again afterwards.
		relativeVelocity.sub(velocityB);
		final float relSpeed = relativeVelocity.len();
		Vector2[] contactPoints = contact.getWorldManifold().getPoints();
		if (relSpeed > 1f && contactPoints.length > 0) {
			// take the next spark from the ring of sparkCount entries
			int i = this.mapWidth;
			int newValue = i + 1;
			this.mapWidth = newValue;
			final int index = i;
			if (newValue >= sparkCount) {
				this.mapWidth = 0;
			}
			// The spark is placed at the first manifold point in pixels, shifted by mapHeight on
			// both axes.
			this.sparkEntities[index].a(contactPoints[0].x*32f - this.mapHeight, contactPoints[0].y*32f - this.mapHeight);
			this.sparkSprites[index].a(true);
			final c_2 tempSpark = this.sparkSprites[index];
			a(new org.andengine.b.b.c.b(new SparkTimerCallback(this, tempSpark)));
		}
		return (relSpeed > 3f) ? 3f : relSpeed;
	}
	
	/**
	 * Halves value until it is at most limit, for example 1000 with a limit of 256 gives 500 and
	 * then 250. A value already at or below limit comes back unchanged.
	 */
	private static int halveUntil(int value, int limit) {
		int result = value;
		while (result > limit) {
			result /= 2;
		}
		return result;
	}

	private void enterPhase(int phaseId) {
		this.phase = phaseId;
		d(true);
		this.cameraAnchor.d(this.anchorX, this.anchorY);
		updateEngineSound(this.anchorY);
		this.vehicle.reset();
		applyStateVisibility();
	}
	
	/**
	 * Negates every vertex, which rotates the outline by 180 degrees and keeps its winding, and
	 * the result keeps the source order. destinationBuffer must be exactly as long as
	 * sourcePoints.
	 */
	private static void negateAndReverse(Vector2[] sourcePoints, Vector2[] destinationBuffer) {
	    int bufIdx = destinationBuffer.length;
	    // Filling from the back stores the points in reverse order. The swap loop below then
	    // reverses them back.
	    for (Vector2 vertex : sourcePoints) {
	        --bufIdx;
	        destinationBuffer[bufIdx] = new Vector2(0 - vertex.x, 0 - vertex.y);
	    }
		int pairCount = destinationBuffer.length - 1;
		Vector2 temp = new Vector2();
		int front = 0;
		int back = pairCount;
		// With 4 points this swaps 0 with 3 and 1 with 2, then stops when front reaches pairCount.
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
	
	/**
	 * The HUD is a five-line log. Each line moves up one slot, the oldest is dropped, and the new
	 * message goes at the bottom, cut to 50 characters.
	 */
	private void pushHudMessage(String message) {
		if (message.length() > 50) {
			message = message.substring(0, 50);
		}
		for (int i=0; i<4; i++) {
			this.digitTexts[i].a(this.digitTexts[i+1].n());
		}
		this.digitTexts[4].a(message);
	}
	
	/**
	 * Sums the numPolygons attribute of every fixture tag in the asset. On an IO or parse error it
	 * returns whatever was counted so far, which can be 0.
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
				// Event type 1 is END_DOCUMENT and 2 is START_TAG in the XmlPullParser constants.
				while (pullParser.getEventType() != 1) {
					if (pullParser.getEventType() == 2 && pullParser.getName().equals("fixture")) {
						// A missing or non-numeric attribute throws NumberFormatException, which
						// is not caught here.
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
	final void playCooldownEffect(int damageSpeed, int surfaceType) {
		final long now = System.currentTimeMillis();
		final int lookup = damageSpeed | surfaceType;
		// lookup can reach 12, so checkpointTimes needs at least 13 entries. Keys 7 and 11 start
		// the cooldown but play nothing.
		if (this.checkpointTimes[lookup] < now) {
			this.checkpointTimes[lookup] = now + 400L;
			switch (lookup) {
			case 1:
				this.genericSound.e();
				break;
			case 2:
				this.metalMetalSound.e();
				break;
			case 3:
				this.genericMetalSound.e();
				break;
			case 4:
				this.stoneStoneSound.e();
				break;
			case 5:
				this.genericStoneSound.e();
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
				this.genericPlasticSound.e();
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
	 * endTime, during which all other wheel hits are ignored.
	 */
	public final void onWheelContact(Contact contact, Fixture fixture) {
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
		// Uses the absolute speed of body A unless it is exactly zero, not the relative speed
		// computed above.
		float heavyImpact = (velA != 0f) ? velA : velB;
		
		if (heavyImpact > this.vehicle.suspensionTravel && this.endTime < System.currentTimeMillis()) {
			this.endTime = System.currentTimeMillis() + 250L;
			// The impact is capped at 5 before scaling, so a single hit removes at most 5 times
			// engineDampingScale of friction.
			heavyImpact = heavyImpact > 5f ? 5f : heavyImpact;
			float frictionDamage = this.vehicle.engineDampingScale*heavyImpact;
			this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].friction -= frictionDamage;
			this.tintByHeight(this.axleSprites[((VehicleState)fixture.getUserData()).slot], this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].friction, frictionDamage > 4f ? 0f : 0.5f);
			if (this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].friction <= 0f) {
				// A light hit never breaks a wheel. Its friction is held at 0.001 so that only a
				// later heavy hit, one dealing more than 4, can detach it.
				if (frictionDamage <= 4f) {
					this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].friction = 0.001f;
				} else if (!this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].sprite && !((Adventures4x4Activity)this.activity).gameManager.session.options.wheelsUnbreakable) {
					this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].sprite = true;
					this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].selected.g(24);
					if (this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].label != null) {
						this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].label.g(24);
					}
					this.Q();
					this.vehicle.onPartBroken((Adventures4x4Activity)this.activity);
					WheelJoint wheelJoint;
					if ((wheelJoint = ((VehicleState)fixture.getUserData()).frontWheelJoint) != null) {
						// elapsedSeconds is incremented once for each wheel joint removed here.
						++this.elapsedSeconds;
						((VehicleState)fixture.getUserData()).frontWheelJoint = null;
						// The joint is removed through the activity rather than here, because
						// Box2D does not allow destroying joints during a contact callback. The
						// user data is cleared first so the same joint is not queued twice.
						this.activity.a(new WheelJointRemover(this, wheelJoint));
					}
				}
			} else if (this.vehicle.wheels[((VehicleState)fixture.getUserData()).slot].friction < 10f) {
				this.vehicle.showDamageWarning();
			}
		}
	}
	
	
	/**
	 * Replaces a breakable prop with its listed pieces. Each piece is placed at its offset from
	 * the prop centre, rotated by the prop's angle, and then the original body and sprite are
	 * removed.
	 */
	final void spawnBrokenPieces(Fixture fixture, VehicleState state) {
		Fixture crate = fixture;
		Vector2 centerPos = crate.getBody().getWorldCenter();
		// state.label must be a key in breakItems, or get returns null and the cast fails.
		ArrayList pieces = ((AssetName)this.breakItems.get(state.label)).entries;
		Iterator<PiecePart> breakItem = pieces.iterator();
		while (breakItem.hasNext()) {
			PiecePart piece = breakItem.next();
			
			Body pb = crate.getBody();
			float bi_x = centerPos.x;
			float bi_y = centerPos.y;
			org.andengine.c.f.e bi_sprite = state.sprite;

			org.andengine.opengl.c.c.b pieceRegion = ((Adventures4x4Activity)this.activity).propsAssets.a(piece.fileName);
			// Piece offsets are authored for full-resolution art, so they are scaled by 0.41667
			// when low-resolution scenery is loaded.
			float scaleFactor = ((Adventures4x4Activity)this.activity).lowResScenery ? 0.41667f : 1f;
			
			// The offset runs from the prop's top-left corner to the piece's centre in scaled
			// pixels, then is divided by 32 to get metres.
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
			// Pieces of type 2 get their exact outline from the polygon set, scaled by the
			// sprite's scale. The box fixture created from the sprite becomes a sensor, so only
			// the polygons collide.
			if (piece.pieceIndex == 2) {
				PolygonSet polygonPoints = this.getPolygonSet(piece.fileName);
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
					polyFixture.setUserData(new VehicleState(false, Integer.valueOf(0), "brokenPolySection"));
				}
				((Fixture)body2.getFixtureList().get(0)).setSensor(true);
			}
			this.physicsWorld.a(new org.andengine.d.a.a.b(cs, body, true));
			
			Vector2 vector = new Vector2(bi_pb.getWorldCenter());
			vector.x += rotated_x;
			vector.y += rotated_y;
			// The transform is set after the connector is registered, so the sprite follows the
			// body from its first update.
			body.setTransform(vector, bi_pb.getAngle());
		}
		this.physicsWorld.a(state.body);
		state.sprite.c(false);
		this.c(state.sprite);
	}

	
	/**
	 * Breaks a prop when the contact intensity is at least the prop's speed threshold. Types 1 and
	 * 2 are vehicle contacts and type 16 is object contacts. Sensor fixtures never trigger a
	 * break.
	 */
	final void checkForceThreshold(VehicleState firstState, VehicleState secondState, Fixture fixture, int jointType, float intensity) {
		VehicleState checkA = firstState;
		if (checkA == null || checkA.body == null) {
			return;
		}
		if (!(checkA.speed <= intensity)) {
			return;
		}
		Body contactBody;
		if ((contactBody = firstState.body) != null) {
			PropSlot parent = (PropSlot)contactBody.getUserData();
			if (parent != null && parent.parentSlot != null) {
				switch (jointType) {
				case 1:
				case 2:
					if (parent.grabbed && !fixture.isSensor()) {
						if (!this.contactDebugHidden) {
							this.pushHudMessage("Vehicle contact force: "+intensity+" > "+firstState.speed);
						}
						// Setting grabbed to active makes the trigger fire once unless active is
						// true.
						parent.grabbed = parent.active;
						this.applyObjectActions(parent, parent.fixtureCount, parent.linkIndex);
						break;
					}
					break;
				case 16:
					if (parent.dragging && !fixture.isSensor()) {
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
							if (!this.contactDebugHidden) {
								this.pushHudMessage("Object contact force: "+intensity+" > "+firstState.speed);
							}
							// The same one-shot rule applies here, with locked deciding whether
							// dragging stays set.
							parent.dragging = parent.locked;
							this.applyObjectActions(parent, parent.jointCount, parent.stateIndex);
						}
					}
					break;
				}
			}
		}
	}
	
	
	protected final void shareFile(String path) {
		try {
			Adventures4x4Activity host = (Adventures4x4Activity)this.activity;
			File shareFile = new File(org.andengine.g.a_2.a(host, path));
			// The MIME type comes from the text after the last dot. A name with no dot uses the
			// whole name as the extension. Any failure is shown as a toast.
			String shareType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(shareFile.getName().substring(shareFile.getName().lastIndexOf(".") + 1));
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType(shareType);
			Uri uri = Uri.fromFile(shareFile);
			intent.putExtra("android.intent.extra.STREAM", uri);
			host.startActivity(Intent.createChooser(intent, "Share using"));
		}
		catch (Exception e1) {
			Toast.makeText(this.activity, (CharSequence)e1.getMessage(), 0).show();
		}
	}

	/**
	 * Tears the level down. With restartSlot0 it also saves stats, brings back the menu music and
	 * shows level select or screen 8.
	 */
	final void reloadLevel(final boolean restartSlot0) {
		setActive(false);
		this.isLoaded = true;
		this.activity.r().b(this.clock);
		this.clock = null;
		this.pendingActions = null;
		ArrayList<org.andengine.c.a_2> children = new ArrayList<org.andengine.c.a_2>();
		
		// Children are copied out first, because detaching them while indexing would shift the
		// indices and skip entries.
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
		this.skin.a((a)null);
		this.skin.a((org.andengine.c.c_2)null);
		this.skin.d((float)(((Adventures4x4Activity)this.activity).cameraWidth / 2), (float)(((Adventures4x4Activity)this.activity).cameraHeight / 2));
		this.skin.c(1f);
		if (restartSlot0) {
			this.saveStats();
			this.clearPendingBodies();
			((Adventures4x4Activity)this.activity).v().a(1f);
			((Adventures4x4Activity)this.activity).gameRunning = false;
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
			this.activity.runOnUiThread(new LevelExitTask(this));
			if (((Adventures4x4Activity)this.activity).openLevelSelectOnExit && ((Adventures4x4Activity)this.activity).levelSelectAvailable) {
				((Adventures4x4Activity)this.activity).gameManager.showScreen(3);
			}
			else {
				((Adventures4x4Activity)this.activity).gameManager.showScreen(8);
			}
		}
		// Six checkpoint sounds are stopped for the vehicle's sound type. This runs in both modes.
		for (int j=0; j<6; ++j) {
			this.checkpointSprites[j][this.vehicle.soundType].f();
		}
	}
	
	
	/**
	 * Starts aiming the winch rope from the tow shackle. While a rope is attached it returns true
	 * without drawing new indicators.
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
	

	public final boolean isActionAllowed(int i) {
		boolean allowed = true;
		switch (i) {
		case 9:
		case 8:
		case 7:
		case 6:
			// Actions 6 to 9 need phase 1 and checkpointIndex 0. Action 5 also allows phase 4 but
			// is refused while vehicle input is locked.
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
	 * Applies chassis damage (index 9, goalX) or engine damage (index 10, goalY). It returns false
	 * only for sensor contacts or fixtures with neither index.
	 */
	final boolean handleBreakContact(Contact contact, Fixture fixture, Fixture fixture2, VehicleState vehicleState) {
		if (fixture2.isSensor()) {
			return false;
		}
		if (vehicleState != null && vehicleState.index == 9) {
			if (goalX > 0f) {
				float contactSpeed = sparkOnContact(contact);
				// Damage needs the contact speed to exceed brakeForce, and since that speed is
				// capped at 3, a brakeForce of 3 or more means no damage. A heavy hit is one more
				// than 1.5 over the threshold.
				if (contactSpeed > vehicle.brakeForce && System.currentTimeMillis() > lastCheckpointTime) {
					if (contactSpeed > vehicle.brakeForce + 1.5f) {
						heavyCrashSound.e();
						vehicle.onHeavyImpact();
					} else {
						lightCrashSound.e();
					}
					goalX -= vehicle.steeringDamping * contactSpeed;
					if (goalX <= 0f) {
						if (contactSpeed > vehicle.brakeForce + 1.5f) {
							maxRetries++;
							vehicle.onPartBroken((Adventures4x4Activity)activity);
							vehicle.setDamageLevel(1);
						} else {
							// A light hit cannot finish the chassis. Its health stays at 0.01
							// until a heavy hit brings it to zero.
							goalX = 0.01f;
						}
					} else if (goalX <= 40f) {
						vehicle.setDamageLevel(0);
						if (goalX <= 15f) {
							vehicle.showDamageWarning();
						}
					}
					tintByHeight(chassisSprite, goalX, contactSpeed > vehicle.brakeForce + 1.5f ? 0f : 0.5f);
				}
				// The 1-second cooldown restarts on every contact while health is above zero, even
				// when the hit was below the threshold.
				lastCheckpointTime = System.currentTimeMillis() + 1000L;
			}
		} else {
			VehicleState fixtureData = (VehicleState)fixture.getUserData();
			if (fixtureData == null || fixtureData.index != 10) {
				return false;
			}
			if (goalY > 0f) {
				final float contactSpeed = sparkOnContact(contact);
				Object fixtureTag = fixture2.getUserData();
				if (contactSpeed > vehicle.engineTorque && System.currentTimeMillis() > checkpointStart) {
					if (contactSpeed > vehicle.engineTorque + 1.5f) {
						heavyCrashSound.e();
						vehicle.onHeavyImpact();
					} else {
						lightCrashSound.e();
					}
					goalY -= vehicle.dampingFactor * contactSpeed;
					if (goalY <= 0f) {
						if (contactSpeed > vehicle.engineTorque + 1.5f) {
							++pendingTokens;
							vehicle.onPartBroken((Adventures4x4Activity)activity);
							vehicle.oilDrip.a(true);
						} else {
							goalY = 0.01f;
						}
					} else if (goalY <= 15f) {
						vehicle.showDamageWarning();
					}
					// Unlike the chassis branch, the third argument here is the heavy-hit
					// threshold rather than 0 or 0.5.
					tintByHeight(explosionSprite, goalY, vehicle.engineTorque + 1.5f);
				}
				checkpointStart = System.currentTimeMillis() + 1000L;
			}
		}
		return true;
	}
}
