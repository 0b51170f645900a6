package com.garrerio.android.adventures4x4x2preview;
import android.util.FloatMath;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import java.io.File;

import org.andengine.b.a.a.a;
import org.andengine.c.g.b_2;

public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c {
	
	//Fixture used for the cable segments
	private static FixtureDef crateFixtureDef;
	
	public Vehicle vehicle;
	
	//The phase indicates the state of the current level.
	public int phase;
	
	//Scene layer
	public a entityLayer;
	
	//Timer label and the medal indicators
	b_2 timerText, bestTimeText, buttonTextureC, bronzeLabel;

    ////////////////////////////////////////////////////
	// RACE TIMING ////////////////////////////////////
	///////////////////////////////////////////////////
	
	//When the level is started, save the current system time into this var
    long elapsedTime;
    
	//Medal times
    public long goldTime, silverTime, bronzeTime;
    
    public long bestTime;
    
    public long lastTime;
    
    public int attempts;
    
    //Countdown length in seconds
    long countdownMs;
    
	//Ground body; a rope fixed to it sets attachedToGround
    protected Body groundBody;
    int collisionCount;
    float dragY;
    Vector2 anchorPoint;
    VehicleState contactData;
    float barLength, gridWidth;
    
    float hitFraction;
    
    //Sprite for the aim indicator
    //Sprite for the anchor point of the rope being shot
    org.andengine.c.c.a_2 aimIndicator, anchorIndicator;

    boolean anchoredToTarget, attachedToGround;
    
	//Created when the rope gets anchored.
    RopeJoint ropeJoint;
    
    //True once the cable segments have been created
    boolean isRopeAttached;
    
    //Cable segments: bodies, connectors, original densities, sprites and the joints between them
    Body[] bodyArray;
    org.andengine.d.a.a.b[] objectArray;
    float[] floatArray;
    org.andengine.c.f.e[] linkSprites;
	RevoluteJoint[] axleJoints;
	RevoluteJoint endJoint;
	int activeSegment;
    
    private org.andengine.a.c.a_2 beep321Sound;
    private org.andengine.a.c.a_2 beepGoSound;
    
    //Physics world for this scene
	org.andengine.d.a.a.a_2 physicsWorld;
    
	private org.andengine.a.c.a_2 chachingSound;
	
	private org.andengine.c.f.e introSprite1, introSprite2, introSprite3, exitButton;

	boolean stateFlag;
	
	RayCastCallback rayCastCallback = new ClosestRayCallback(this);
	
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
			// The callback writes anchorPoint, contactData and hitFraction. So these must be reset
			// before this call and read only after it.
			physicsWorld.a(rayCastCallback, getAnchorPosition(), point2);

			//The callback stores the closest hit in anchorPoint, contactData and hitFraction
			if(hitFraction < oldDist && isRopeAllowed()) {

				if(ropeJoint == null) {
					anchoredToTarget = false;
					
					//Account for the rotation of the vehicle
		            float relLocalX = (0.0f - vehicle.width/2.0f + (vehicle.anchorOffset.x)* vehicle.scale/32f);
		            float relLocalY = (0.0f - vehicle.height/2.0f + (vehicle.anchorOffset.y)* vehicle.scale/32f);
		            float rel_angle = vehicle.body.getAngle();
		            // Standard 2D rotation of the local offset by the body angle, giving a
		            // world-space offset.
		            float relX = FloatMath.cos(rel_angle) * relLocalX - FloatMath.sin(rel_angle)*relLocalY ;
		            float relY = relLocalY * FloatMath.cos(rel_angle) + relLocalX * FloatMath.sin(rel_angle);
		        
					Vector2 point1 = new Vector2(vehicle.body.getPosition().x + relX, relY + vehicle.body.getPosition().y);
					Vector2 testPoint = new Vector2(anchorPoint.x, anchorPoint.y);
					float ropeDist = point1.dst(testPoint);

					float ropeSize = 0.3f;

					//The rope is limited to 30 segments
					if (!((ropeDist / ropeSize) > 30f)) {
						RopeJointDef ropeJointDef = new RopeJointDef();

						ropeJointDef.collideConnected = true;
						ropeJointDef.bodyA = vehicle.body;
						ropeJointDef.bodyB = contactData.body;

						if (contactData.body == groundBody) {
							attachedToGround = true;
						} else {
							attachedToGround = false;
						}

						ropeJointDef.localAnchorA.set(vehicle.body.getLocalPoint(point1));
						ropeJointDef.localAnchorB.set(ropeJointDef.bodyB.getLocalPoint(anchorPoint));
						// The rope joint caps the distance at the length when shot, so the vehicle
						// can swing and come closer but never move farther away.
						ropeJointDef.maxLength = point1.dst(testPoint);
						
						ropeJoint = (RopeJoint) physicsWorld
								.a(ropeJointDef);

						//Step between two segments along the rope
						float x_diff = point1.x - anchorPoint.x;
						float y_diff = point1.y - anchorPoint.y;
						// Unit step along the rope from the anchor toward the vehicle, 0.3 m long.
						// Example: maxLength 3 with x_diff 3 and y_diff 0 gives x_diff_cr 0.3 and
						// y_diff_cr 0.
						float x_diff_cr = ropeSize * x_diff / ropeJointDef.maxLength;
						float y_diff_cr = ropeSize * y_diff / ropeJointDef.maxLength;

						//Number of segments that actually form the rope
						int baseSegment = (int) (ropeJointDef.maxLength / ropeSize) + 1;
						float widthFactor = 1f/((((Adventures4x4Activity) activity)
								.propsAssets.getRegion("cable.png").b()/0.3f)/32f);

						// atan only returns -90 to 90 degrees, so pointing left or right gives the
						// same angle; this suits a symmetric segment. A vertical rope gives x_diff
						// 0 and an infinite ratio, and atan of that is still 90 degrees.
						float addAngle = (float) Math.atan(y_diff / x_diff);

						float slideVar_x = 0;
						float slideVar_y = 0;
						Body previousBody = null;
						// All 31 slots are always rebuilt so the arrays stay full; only the first
						// baseSegment of them carry the rope.
						for (int ii = 0; ii < 31; ii++) {
							linkSprites[ii].g(widthFactor);
							linkSprites[ii].d((anchorPoint.x + x_diff_cr / 2 +
								slideVar_x)*32f, (anchorPoint.y + y_diff_cr / 2 + slideVar_y)*32f);
							bodyArray[ii] = org.andengine.d.a.a.d.a(
									physicsWorld, linkSprites[ii], BodyType.DynamicBody, crateFixtureDef);
							// Every slot is created with the same fixture, so floatArray keeps
							// each density to restore it when the slot is reused as an active
							// segment.
							dragY = bodyArray[ii].getFixtureList().get(0).getDensity();
							floatArray[ii] = bodyArray[ii].getFixtureList().get(0).getDensity();
							objectArray[ii] = new org.andengine.d.a.a.b(linkSprites[ii], bodyArray[ii],
										true);

							physicsWorld.a(objectArray[ii]);
							bodyArray[ii].setTransform(anchorPoint.x + x_diff_cr / 2 +
								slideVar_x, anchorPoint.y + y_diff_cr / 2 + slideVar_y, addAngle);
							//slightly longer sprites close the gaps between segments
							linkSprites[ii].f(widthFactor*1.1f);

							RevoluteJointDef rjd = new RevoluteJointDef();
							// The first segment is pinned to the hit body at the exact hit point.
							if (ii == 0) {
								rjd.initialize(contactData.body,
										bodyArray[ii], anchorPoint);
								rjd.enableMotor = false;
								rjd.enableLimit = false;
								rjd.collideConnected = false;
								bodyArray[ii].getFixtureList().get(0).setSensor(false);
								linkSprites[ii].c(true);
							} else {
								// The joint sits half a step back from the segment center, where
								// it meets the previous segment.
								Vector2 segmentNode = new Vector2(anchorPoint.x + x_diff_cr / 2 +
										slideVar_x - x_diff_cr / 2, anchorPoint.y + y_diff_cr / 2 + slideVar_y - y_diff_cr / 2);
								rjd.initialize(previousBody,
										bodyArray[ii], segmentNode);
								rjd.enableMotor = false;
								rjd.enableLimit = false;
								rjd.collideConnected = false;
								
								//Unused segments become weightless, invisible sensors
								if(ii >= baseSegment) { 
									bodyArray[ii].getFixtureList().get(0).setSensor(true);
									linkSprites[ii].c(false);
									bodyArray[ii].setGravityScale(0.0f);
									// The density is near zero but not zero, so resetMassData
									// still gives the body a usable mass while it barely pulls on
									// the chain.
									bodyArray[ii].getFixtureList().get(0).setDensity(0.0000001f);
									bodyArray[ii].resetMassData();
								} else {
									bodyArray[ii].getFixtureList().get(0).setSensor(false);
									linkSprites[ii].c(true);
									bodyArray[ii].setGravityScale(1.0f);
									bodyArray[ii].getFixtureList().get(0).setDensity(floatArray[ii]);
									bodyArray[ii].resetMassData();
								}
							}

							axleJoints[ii] = (RevoluteJoint) physicsWorld.a(rjd);
							
							previousBody = bodyArray[ii];
							activeSegment = ii;
							
							slideVar_x += x_diff_cr;
							slideVar_y += y_diff_cr;
						}
						
						// The vehicle joins the last active segment, not slot 30, so the inert
						// tail hangs from the chain without pulling on the vehicle.
						int lastIndex = baseSegment - 1;

						RevoluteJointDef rjd = new RevoluteJointDef();
						rjd.initialize(bodyArray[lastIndex],
								vehicle.body, point1);
						rjd.enableMotor = false;
						rjd.enableLimit = false;
						rjd.collideConnected = false;
						endJoint = (RevoluteJoint) physicsWorld.a(rjd);
						isRopeAttached = true;
						
						applyStateVisibility();
					}
				}
			} else {
				vehicle.setRopeFailed(true);
			}
		}
		// The hit data is cleared on every path, so no shot leaves a stale hit behind for the next
		// one.
		anchorPoint = null;
		contactData = null;
		return true;
	}
	
	protected final void postUiTask() {
		activity.runOnUiThread(new LevelUiTask(this));
	}
	
	//Screenshot for the current level
	protected final void takeScreenshot() {
		
		final int oldPhase = phase;
		// Phase 7 is held only while capturing; SaveScreenshotCallback gets oldPhase to restore
		// it.
		phase = 7;
		applyStateVisibility();
		
		org.andengine.c.h.a pixelsWriter = new org.andengine.c.h.a();
		b(entityLayer);
		b(pixelsWriter);
		
		String fileName = "Screen_" + System.currentTimeMillis() + ".png";
			
		File file = new File(org.andengine.g.a_2.a(activity, fileName));
		file.getParentFile().mkdirs();
			
		// The capture size leaves out the padding on both sides of each axis.
		int width = cameraWidth - (int)(paddingX*2);
		int height = cameraHeight - (int)(paddingY*2);
	
		String filePath = org.andengine.g.a_2.a(activity, fileName);
		SaveScreenshotCallback proc = new SaveScreenshotCallback(this, oldPhase, fileName);
		pixelsWriter.a_4 = filePath;
		pixelsWriter.c = proc;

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
	public final void advanceIntro(){
		float progressionSpeed = 0.5f;
		// collisionCount walks the countdown: 0 to 2 show 3-2-1, 3 starts the race, 4 hides the
		// exit button. Calls stop being scheduled once it reaches 5.
		switch(collisionCount){
			case 0:
				introSprite1.c(true);
				beep321Sound.e();	
				break;
			case 1:
				introSprite1.c(false);
				introSprite2.c(true);
				beep321Sound.e();
				break;
			case 2:
				introSprite2.c(false);
				introSprite3.c(true);
				beep321Sound.e();	
				break;
			case 3:
				//phase set to 1 - running
				phase = 1;
				applyStateVisibility();
				
				introSprite3.c(false);
				exitButton.c(true);
				beepGoSound.e();	
				
				// Both times are set one second into the future, past anything measured so far.
				bestTime = System.currentTimeMillis() + 1000L;
				lastTime = System.currentTimeMillis() + 1000L;
				attempts = 0;
				
				// After "go" the next step waits a full second instead of half a second.
				progressionSpeed = 1.0f;
				// The race clock starts at "go", so the countdown beeps are not counted in the
				// time.
				elapsedTime = System.currentTimeMillis();
				break;
			case 4:
				exitButton.c(false);
				break;
			default:
				break;
			}
			collisionCount++;
			if(collisionCount < 5){
				a(new org.andengine.b.b.c.b(progressionSpeed, 
					false, new LevelReloadCallback(this)));
			}	
	}
	
	//-------------------------------------------------------------------------------
	//Shows the remaining countdown time; it goes negative once the time is up
	//-------------------------------------------------------------------------------
	public final void updateCountdown() {
		String timeString = "";
		
		// Whole seconds since start; at one hour or more the display switches to "--:--".
		long timeVar = (System.currentTimeMillis() - elapsedTime)/1000L;
		if(timeVar >= 60*60) {
			timeString = "--:--";
		} else {
			long countdownTime = countdownMs - timeVar;
			boolean positiveCountdown = true;
			
			// After time runs out the magnitude is shown with a leading minus. Example: 5 seconds
			// over shows "-00:05".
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
		long timeVar = (System.currentTimeMillis() - elapsedTime)/1000L;		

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
			
			// The medal indicators step down as each threshold passes. This assumes goldTime ≤
			// silverTime ≤ bronzeTime, all in seconds.
			if(timeVar > goldTime && timeVar <= silverTime){
				//gold time passed
				bestTimeText.c(false);
				buttonTextureC.c(true);
			} else if(timeVar > silverTime && timeVar <= bronzeTime){
				//silver time passed
				buttonTextureC.c(false);
				bronzeLabel.c(true);				
			} else if(timeVar > bronzeTime){
				bronzeLabel.c(false);		
			}
		}
		
		timerText.a(timeString);
	}
	
	//-------------------------------------------------------------------------------
	//Moves on to the next level whose requirement is met.
	//-------------------------------------------------------------------------------
	final void advanceToNextPoint(){
		LevelData nextLevel = currentLevel.next;
		if(nextLevel != null) {
			if(!nextLevel.isLast){
				boolean nextLevelFoundLocked = true;
				if(!nextLevel.isSpecial){
					nextLevelFoundLocked = false;
					
					// Skips past levels whose group requirement is already unlocked. It stops at
					// the first locked-requirement level, the last level, or the end of the list.
					do{
						switch(nextLevel.requirement){
						case 1: nextLevelFoundLocked = ((Adventures4x4Activity) activity)
							.gameManager.progress.trailGroupOneUnlocked;
						break;
						case 2: nextLevelFoundLocked = ((Adventures4x4Activity) activity)
							.gameManager.progress.trailGroupTwoUnlocked;
						break;
						case 3: nextLevelFoundLocked = 
							((Adventures4x4Activity) activity).gameManager.progress.trailGroupThreeUnlocked
						&& 	((Adventures4x4Activity) activity).gameManager.progress.trailGroupFourUnlocked;	
						break;
						default:
							nextLevelFoundLocked = true;
						break;
						}
						if(!nextLevelFoundLocked){
							nextLevel = nextLevel.next;
						}
					} while(!nextLevelFoundLocked && nextLevel != null && !nextLevel.isLast);
				} else {
					nextLevelFoundLocked = true;
				}
				
				// Despite the name, true here means a level to move to was found; false shows a
				// toast naming the requirement instead.
				if(nextLevelFoundLocked){
					saveStats();
	
					if(!((Adventures4x4Activity)activity).directLoad) {
						((Adventures4x4Activity)activity).gameManager.levelMenu.pendingLevel = nextLevel;
						((Adventures4x4Activity)activity).gameManager.levelMenu.hasPendingLevel = true;				
						startSceneTransition(true);
						if(nextLevel.isSpecial){
							((Adventures4x4Activity) activity)
							.gameManager.progress.setLevelFlag(nextLevel.specialId, 
								false);	
							((Adventures4x4Activity) activity).specialLevel = true;
						} else {
							((Adventures4x4Activity) activity)
							.specialLevel = false;
						}
					} else {
						startSceneTransition(false);
						if(nextLevel.isSpecial){
							((Adventures4x4Activity) activity).gameManager.progress.setLevelFlag(nextLevel.specialId, 
								false);	
							((Adventures4x4Activity) activity).specialLevel = true;
						} else {
							((Adventures4x4Activity) activity)
							.specialLevel = false;
						}
						// In direct-load mode the level loads at once instead of going through the
						// level menu's pending level.
						loadLevel(false, nextLevel);
					}
				} else {
					activity.runOnUiThread(
						new NextTrailRequirementToast(this));
				}
			}
		}
	}
	
	final void resetLevel(){
		// Stats are saved before the reload resets them.
		saveStats();
		startSceneTransition(false);
		loadLevel(true, currentLevel);
	}
	
}
