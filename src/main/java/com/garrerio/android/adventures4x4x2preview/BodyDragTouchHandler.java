/*
 * Drags a prop out of this button into the physics world and drops it there, driven by press, move
 * and release events. A press builds the sprite grabTarget, a body grabBody from the prop's shape
 * code, and a sensor anchor body dragAnchorBody, and joins the two bodies with a weld joint. Each
 * move sets both bodies to the touch point, keeping the current angle. A release either places the
 * prop by turning its fixtures from sensors into solid fixtures, or hands the sprite, joint and
 * both bodies to scene.c and physicsWorld.a. All drag state lives in LevelScene fields, and a null
 * grabTarget means no drag is open.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import org.andengine.c.c_2;

final class BodyDragTouchHandler extends org.andengine.c.f.e {
	final LevelScene scene;

	BodyDragTouchHandler(LevelScene scene, float x,
			float y, org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbom,
			org.andengine.opengl.b.g sp) {
		super(x, y, tr, vbom, sp);
		this.scene = scene;
	}

	/**
	 * Returns false when isActionAllowed(4) is false, and on a release or move while no drag is
	 * open. Every other event counts as handled, including a press on an already placed prop,
	 * which does nothing.
	 */
	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean didSomething = false;
		if (this.scene.isActionAllowed(4)) {
			// Props already placed cannot be dragged again, except prop index 8.
			if (!((PropLoader) this.eh).placed
					|| ((PropLoader) this.eh).propIndex == 8) {
				float[] screenCoords = this.scene.camera.c(
						pTouchEvent.b(), pTouchEvent.c());
				switch (pTouchEvent.e()) {
				case MotionEvent.ACTION_DOWN:
					// Only one drag can be open at a time: a press while grabTarget is set is
					// ignored but still returns true.
					if (this.scene.grabTarget == null) {
						this.scene.draggedLuggage = (PropLoader) this.eh;
						((PropLoader) this.eh).icon
								.c(false);
						// The sprite is centred on the touch by subtracting half of the prop
						// asset's b() and c() values from the touch point; with b() of 64 and a
						// touch x of 300, the sprite x is 268.
						this.scene.grabTarget = new org.andengine.c.f.e(
								screenCoords[0]
										- ((Adventures4x4Activity) this.scene.activity).propsAssets
												.a(AccessoryShopScene.itemImageNames[((PropLoader) this.eh).propIndex])
												.b() / 2.0f,
								screenCoords[1]
										- ((Adventures4x4Activity) this.scene.activity).propsAssets
												.a(AccessoryShopScene.itemImageNames[((PropLoader) this.eh).propIndex])
												.c() / 2.0f,
								((Adventures4x4Activity) this.scene.activity).propsAssets
										.a(AccessoryShopScene.itemImageNames[((PropLoader) this.eh).propIndex]),
								this.scene.activity
										.s());
						this.scene.grabTarget
								.g(((PropLoader) this.eh).scale);
						this.scene.grabTarget.c(false);
						this.scene.grabTarget.g(1);
						this.scene
								.b((c_2) this.scene.grabTarget);
						this.scene.Q();
						this.scene.anchor.x = screenCoords[0];
						this.scene.anchor.y = screenCoords[1];
						this.scene.anchorB.x = screenCoords[0];
						this.scene.anchorB.y = screenCoords[1];
						FixtureDef fixtureDef;
						// Prop 8 gets its own fixture values. All other props pass 16 and 7739,
						// the same pair later set as categoryBits and maskBits on each polygon
						// section.
						if (this.scene.draggedLuggage.propIndex == 8) {
							fixtureDef = org.andengine.d.a.a.d.a(1f, 10f, (short) 56,
									(short) 56);
						} else {
							fixtureDef = org.andengine.d.a.a.d.a(1f, 0.99f,
									(short) 16, (short) 7739);
						}
						org.andengine.c.c.b anchorShape = new org.andengine.c.c.b(0f, 0f, 10f,
								10f, this.scene.activity.s());
						// Static sensor body the dragged object is welded to
						this.scene.dragAnchorBody = org.andengine.d.a.a.d.b(
								this.scene.physicsWorld,
								this.scene.grabTarget,
								BodyType.StaticBody, fixtureDef);
						// As a Box2D sensor, the anchor reports contacts but never pushes other
						// bodies.
						this.scene.dragAnchorBody.getFixtureList()
								.get(0).setSensor(true);
						this.scene.physicsWorld.a(new org.andengine.d.a.a.b(
								anchorShape, this.scene.dragAnchorBody,
								true));
						// Prop sound bits from objectSoundBits; a missing key throws NullPointerException
						// on unboxing.
						int soundBits = ((Integer) this.scene.objectSoundBits
								.get(AccessoryShopScene.itemImageNames[((PropLoader) this.eh).propIndex]))
								.intValue();
						// Shape 0 uses the d.b call and tags its fixture userCircle, shape 1 uses
						// d.a and tags it userBox, and shape 2 replaces the d.a fixture with
						// polygon sections.
						switch (((PropLoader) this.eh).shape) {
						case 0:
							this.scene.grabBody = org.andengine.d.a.a.d.b(
									this.scene.physicsWorld,
									this.scene.grabTarget,
									BodyType.DynamicBody, fixtureDef);
							this.scene.grabBody
									.getFixtureList()
									.get(0)
									.setUserData(
											new BodyData(
													true,
													Integer.valueOf(soundBits),
													"userCircle"));
							break;
						case 1:
							this.scene.grabBody = org.andengine.d.a.a.d.a(
									this.scene.physicsWorld,
									this.scene.grabTarget,
									BodyType.DynamicBody, fixtureDef);
							this.scene.grabBody
									.getFixtureList()
									.get(0)
									.setUserData(
											new BodyData(
													true,
													Integer.valueOf(soundBits),
													"userBox"));
							break;
						case 2:
							this.scene.grabBody = org.andengine.d.a.a.d.a(
									this.scene.physicsWorld,
									this.scene.grabTarget,
									BodyType.DynamicBody, fixtureDef);
							// This first fixture is made a sensor before the sections are added,
							// and it is removed once they exist.
							this.scene.grabBody
									.getFixtureList()
									.get(0)
									.setSensor(true);
							// One sensor fixture per polygon section, scaled to the sprite
							for (PolygonPoints poly : ((PropLoader) this.eh).bodyTemplate.bodyShapes) {
								PolygonShape shape = new PolygonShape();
								// Each point is multiplied by widthMetres times 32 divided by
								// grabTarget.g; with widthMetres 2 and g of 32 the factor is 2, so
								// (0.5, -0.25) becomes (1.0, -0.5).
								float scaleFactor32 = 32f
										/ this.scene.grabTarget.g;
								Vector2[] pointArray = new Vector2[poly.points.length];
								int pointIndex = 0;
								Vector2[] polypoints = poly.points;
								for (Vector2 point : polypoints) {
									pointArray[pointIndex] = new Vector2(
											point.x
													* (((PropLoader) this.eh).widthMetres * scaleFactor32),
											point.y
													* (((PropLoader) this.eh).widthMetres * scaleFactor32));
									pointIndex++;
								}
								shape.set(pointArray);
								FixtureDef fd = new FixtureDef();
								fd.shape = shape;
								// Sections start as sensors; placement later clears isSensor on
								// every fixture.
								fd.isSensor = true;
								fd.density = 2.0f;
								fd.filter.categoryBits = 16;
								fd.filter.maskBits = 7739;
								((Fixture) this.scene.grabBody
										.createFixture(fd))
										.setUserData(new BodyData(
												true, Integer
														.valueOf(soundBits),
												"userPolySection"));
							}
							// libGDX appends each created fixture to the list, so index 0 is still
							// the fixture from the d.a call, and removing it leaves only the
							// sections.
							this.scene.grabBody
									.destroyFixture(this.scene.grabBody
											.getFixtureList().get(0));
							// Box2D does not update a body's mass after a density change until
							// resetMassData runs. Prop 7 scales a section density of 2 to 12, and
							// prop 8 scales it to 8.
							if (this.scene.draggedLuggage.propIndex == 7) {
								for (Fixture fixture : this.scene.grabBody
										.getFixtureList()) {
									fixture.setDensity(fixture
											.getDensity() * 6.0f);
								}
								this.scene.grabBody.resetMassData();
							} else if (this.scene.draggedLuggage.propIndex == 8) {
								for (Fixture fixture : this.scene.grabBody
										.getFixtureList()) {
									fixture.setDensity(fixture
											.getDensity() * 4.0f);
								}
								this.scene.grabBody.resetMassData();
							}
							break;
						}
						this.scene.physicsWorld
								.a(new org.andengine.d.a.a.b(this.scene.grabTarget,
										this.scene.grabBody, true));
						// For shapes 0 and 1 this makes the single fixture a sensor, so the held
						// prop passes through other bodies while dragged; placement turns it back.
						this.scene.grabBody.getFixtureList()
								.get(0).setSensor(true);
						// The joint locks grabBody to the anchor at the anchor's world centre, and
						// collideConnected false keeps the two bodies from colliding with each
						// other.
						WeldJointDef weldjointdef = new WeldJointDef();
						weldjointdef.initialize(
								this.scene.grabBody,
								this.scene.dragAnchorBody,
								this.scene.dragAnchorBody.getWorldCenter());
						weldjointdef.collideConnected = false;
						this.scene.weldJoint = (WeldJoint) this.scene.physicsWorld
								.a(weldjointdef);
						didSomething = true;
						break;
					}
					break;
				case MotionEvent.ACTION_UP:
					// A release with no open drag is not consumed.
					if (this.scene.grabTarget == null) {
						return false;
					}
					this.scene.draggedLuggage.secondaryArea
							.c(false);
					// Placed only when released outside this button and clear of other objects
					boolean placeObject = true;
					// The comparisons are strict, so a release exactly on an edge, such as local x
					// 0, counts as outside and can still place the prop.
					if (pTouchAreaLocalX > 0f
							&& pTouchAreaLocalX < this.g
							&& pTouchAreaLocalY > 0f
							&& pTouchAreaLocalY < this.h) {
						placeObject = false;
					}
					// A fixture whose user data has beingPlaced set and overlapCount above 0 blocks
					// placement; these are read as overlaps.
					if (this.scene.grabBody.getFixtureList()
							.size > 1) {
						// Every section is checked when several fixtures exist.
						for (int i3 = 0; i3 < this.scene.grabBody
								.getFixtureList().size; i3++) {
							if (((BodyData) this.scene.grabBody
									.getFixtureList()
									.get(i3).getUserData()).beingPlaced
									&& ((BodyData) this.scene.grabBody
											.getFixtureList()
											.get(i3)
											.getUserData()).overlapCount > 0) {
								placeObject = false;
								break;
							}
						}
					} else if (((BodyData) this.scene.grabBody
							.getFixtureList().get(0).getUserData()).beingPlaced
							&& ((BodyData) this.scene.grabBody
									.getFixtureList()
									.get(0).getUserData()).overlapCount > 0) {
						placeObject = false;
					}
					// If the prop cannot be placed, icon.c(true) runs and the teardown below runs.
					// If prop 8 can be placed, icon.c(true) runs without the teardown. Any other
					// placeable prop skips this block.
					if (!placeObject || this.scene.draggedLuggage.propIndex == 8) {
						((PropLoader) this.eh).icon
								.c(true);
						if (this.scene.draggedLuggage.propIndex != 8 || !placeObject) {
							this.scene.c((c_2) this.scene.grabTarget);
							this.scene.physicsWorld
									.a(this.scene.weldJoint);
							this.scene.physicsWorld
									.a(this.scene.grabBody);
							this.scene.physicsWorld
									.a(this.scene.dragAnchorBody);
						}
					}
					// Once placed is set, the check at the top of the handler blocks further drags
					// of this prop, unless it is prop 8.
					if (placeObject) {
						((PropLoader) this.eh).placed = true;
						if (this.scene.draggedLuggage.propIndex == 8) {
							this.scene.detachRope(false);
						}
						if (this.scene.grabBody.getFixtureList()
								.size > 1) {
							for (int i2 = 0; i2 < this.scene.grabBody
									.getFixtureList()
									.size; i2++) {
								if (this.scene.grabBody
										.getFixtureList()
										.get(i2).getUserData() != null) {
									((BodyData) this.scene.grabBody
											.getFixtureList()
											.get(i2)
											.getUserData()).beingPlaced = false;
								}
								this.scene.grabBody
										.getFixtureList()
										.get(i2)
										.setSensor(false);
							}
						} else {
							((BodyData) this.scene.grabBody
									.getFixtureList().get(0)
									.getUserData()).beingPlaced = false;
							this.scene.grabBody.getFixtureList()
									.get(0).setSensor(false);
							// The winch-pole branch is reached only when the body has a single
							// fixture, so a shape-2 prop 8 with several sections skips it.
							if (this.scene.draggedLuggage.propIndex == 8) {
								for (Fixture fixture : this.scene.grabBody
										.getFixtureList()) {
									((BodyData) fixture
											.getUserData()).isWinchPole = true;
									((BodyData) fixture
											.getUserData()).body = this.scene.grabBody;
									// The old pole is copied to locals before the fields are
									// overwritten, so the DestroyBodyTask given to activity.a
									// holds the previous pole, not the new one.
									org.andengine.c.f.e previousPoleSprite = this.scene.winchPoleSprite;
									Body previousPoleBody = this.scene.winchPoleBody;
									// Only one such object is kept; the previous one is removed
									if (this.scene.winchPoleBody != null) {
										this.scene.activity
												.a(new DestroyBodyTask(
														this,
														previousPoleSprite,
														previousPoleBody));
									}
									this.scene.winchPoleSprite = this.scene.grabTarget;
									this.scene.winchPoleBody = this.scene.grabBody;
								}
							}
						}
						this.scene.grabBody
								.setType(BodyType.DynamicBody);
						// grabBody is cleared only on placement. RemoveJointTask reads
						// scene.weldJoint when it runs, not at this point.
						this.scene.grabBody = null;
						this.scene.activity
								.a(new RemoveJointTask(this));
					}
					// Clearing grabTarget ends the drag whether or not the prop was placed.
					this.scene.grabTarget = null;
					didSomething = true;
					break;
				case MotionEvent.ACTION_MOVE:
					// A move with no open drag is not consumed.
					if (this.scene.grabTarget == null) {
						return false;
					}
					// While the touch is back over this button, the sprite gets c(false) and the
					// bodies stay where they are.
					if (pTouchAreaLocalX > 0f
							&& pTouchAreaLocalX < this.g
							&& pTouchAreaLocalY > 0f
							&& pTouchAreaLocalY < this.h) {
						this.scene.grabTarget.c(false);
						didSomething = true;
						break;
					} else {
						float newAngle = this.scene.grabBody
								.getAngle();
						// When offsetAccessory is set the body sits 50 pixels to the right of the finger.
						float bodyX = screenCoords[0]
								+ (((Adventures4x4Activity) this.scene.activity).offsetAccessory ? 50
										: 0);
						this.scene.grabTarget.c(true);
						// Both bodies get the same point and grabBody's current angle. Positions
						// are divided by 32, the ratio also used in scaleFactor32; a touch x of
						// 320 with offsetAccessory set gives (320 + 50) / 32 = 11.5625.
						this.scene.grabBody
								.setTransform(
										bodyX
												/ 32.0f,
										screenCoords[1]
												/ 32.0f,
										newAngle);
						// anchor takes the raw touch point without the 50-pixel offset, and
						// anchorB is set only on the press.
						this.scene.anchor.x = screenCoords[0];
						this.scene.anchor.y = screenCoords[1];
						this.scene.dragAnchorBody
								.setTransform(
										bodyX
												/ 32.0f,
										screenCoords[1]
												/ 32.0f,
										newAngle);
					}
				}
			}
			didSomething = true;
		}
		return didSomething;
	}
}
