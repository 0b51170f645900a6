package com.garrerio.android.adventures4x4x2preview;
import android.util.FloatMath;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import java.util.ArrayList;
import java.util.Random;

// Level scene: rope winch, motor speed ramping and touch handling.
public final class LevelScene extends BaseGameScene implements org.andengine.c.d.c
{
    public Vehicle vehicle;
    public int levelMode;
    float grabAngleOffset;
    Vector2 grabCenter;
    Vector2 firstTouch;
    Vector2 secondTouch;
    int lastYCamera;
    int lastYNavi;
    int touchCount;
    float pinchStartDistance;
    float pinchStartZoom;
    protected org.andengine.c.f.e grabTarget;
    protected Body grabBody;
    org.andengine.c.f.e healthWinch;
    long reelStartTime;
    float reelStartLength;
    float ropeLinkDensity;
    float angleZ;
    float targetAngle;
    float delta;
    float releaseDelta;
    boolean terrainOrientedBackground;
    ArrayList emitters;
    float reelSpeed;
    boolean overloaded;
    long lastYRope;
    boolean attachedToGround;
    boolean cameraSens;
    RopeJoint canMoveForward;
    Body[] ropeLinks;
    org.andengine.c.f.e[] ropeLinkSprites;
    RevoluteJoint endJoint;
    int activeSensors;
    private org.andengine.a.c.a_2 ropeBreakSound;
    org.andengine.d.a.a.a_2 physicsWorld;
    private float zoom;
    private float maxZoom;
    private float minZoom;
    Random random;

    @Override
    protected final void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        if (reelSpeed != 0.0F && canMoveForward != null && endJoint != null && !cameraSens) {
            int setFixtureSensorState = 0;
            // Target rope length grows linearly with time since reeling began; reelSpeed is in
            // length units per millisecond, so 0.001 over 2000 ms adds 2.0 to the start length.
            float g = reelStartLength + reelSpeed * (System.currentTimeMillis() - reelStartTime);
            float c = canMoveForward.getAnchorA().dst(canMoveForward.getAnchorB());
            // Rope stretched more than 0.05 past its limit counts as overloaded, and the target is
            // set to just under the current span so the joint stops pulling harder.
            if (c > canMoveForward.getMaxLength() + 0.05F) {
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
                // The first overloaded frame only records the start time; the break check runs
                // from the next frame on.
                if (!overloaded) {
                    overloaded = true;
                    lastYRope = System.currentTimeMillis();
                } else {
                    long timeRopeLoaded = System.currentTimeMillis() - lastYRope;
                    long limit = 1000L;
                    long k = 10L;
                    // Anchored to the ground the rope holds six times as long, and the divisor k
                    // scales so the indicator still falls from 80 to about 0 over the full limit:
                    // 3000 ms gives 80 - 3000/60 = 30.
                    if (attachedToGround) {
                        limit = 6000L;
                        k = 60L;
                    }
                    if (timeRopeLoaded > limit) {
                        // Breaking destroys both joints and sets cameraSens, which keeps this
                        // whole block from running again and stops the code below from touching
                        // the now null joints.
                        ropeBreakSound.e();
                        cameraSens = true;
                        physicsWorld.a(endJoint);
                        endJoint = null;
                        physicsWorld.a(canMoveForward);
                        canMoveForward = null;
                        applyStateVisibility();
                        Vehicle current = vehicle;
                        if (current.touchAreaRegistered) {
                            current.touchAreaRegistered = false;
                            b((org.andengine.c.d.d) current.touchArea);
                        }
                        updateRopeIndicator(healthWinch, 0.0F, 0.0F);
                    } else {
                        updateRopeIndicator(healthWinch, 80L - timeRopeLoaded / k, 1.0F);
                    }
                }
            } else {
                overloaded = false;
                // Leaving overload resets the timer, so a later overload starts counting from zero
                // again.
                healthWinch.a(0.0F, 1.0F, 0.0F);
            }
            if (!cameraSens) {
                canMoveForward.setMaxLength(g);
                vehicle.chassis.setAwake(true);
                Vector2 anchorA = canMoveForward.getAnchorA();
                // One visible link per 0.3 of rope length: a length of 1.0 gives link index 3.
                int f = (int) (canMoveForward.getMaxLength() / 0.3F);
                // The angle is read before any link changes so the new end link keeps the current
                // orientation.
                float a = ropeLinks[activeSensors].getAngle();
                // Show or hide rope links as the rope gets shorter or longer
                if (f != activeSensors) {
                    // When shortening, the old end link becomes a massless sensor with no gravity
                    // so it stops pulling on the rope while hidden.
                    if (f < activeSensors) {
                        ropeLinks[activeSensors].setGravityScale(0.0F);
                        ropeLinks[activeSensors].getFixtureList().get(0).setSensor(true);
                        ropeLinks[activeSensors].getFixtureList().get(0).setDensity(1e-07F);
                        ropeLinks[activeSensors].resetMassData();
                        ropeLinkSprites[activeSensors].c(false);
                    } else {
                        // Only the single link at the new index is restored, so this assumes the
                        // index moves by at most one step per frame.
                        ropeLinks[f].setGravityScale(1.0F);
                        ropeLinks[f].getFixtureList().get(0).setSensor(false);
                        ropeLinks[f].getFixtureList().get(0).setDensity(ropeLinkDensity);
                        ropeLinks[f].resetMassData();
                        ropeLinkSprites[f].c(true);
                    }
                    activeSensors = f;
                }
                // The end joint is recreated every frame, because the end link is moved with
                // setTransform and the joint anchors must match its new place.
                physicsWorld.a(endJoint);
                endJoint = null;
                ropeLinks[activeSensors].getPosition();
                float cosA = 0.3F * FloatMath.cos(a);
                float sinA = 0.3F * FloatMath.sin(a);
                // The remainder past whole links, scaled by 1/0.3 into 0..1, slides the end link
                // along its own axis so the visible rope length changes smoothly between link
                // steps.
                float r = canMoveForward.getMaxLength() % 0.3F * 3.3333333F;
                ropeLinks[activeSensors].setTransform(anchorA.x - cosA * (0.5F - r), anchorA.y - sinA * (0.5F - r), a);
                RevoluteJointDef rjd = new RevoluteJointDef();
                rjd.initialize(ropeLinks[activeSensors], vehicle.chassis, anchorA);
                rjd.enableMotor = false;
                rjd.enableLimit = false;
                rjd.collideConnected = false;
                endJoint = (RevoluteJoint) physicsWorld.a(rjd);
            }
        }
        // Emitters are shown when the chassis passes x = rotation and hidden for good once it
        // passes x = scale; this only applies in level mode 1.
        if (emitters.size() != 0 && levelMode == 1) {
            for (SceneObjectConfig idi : (ArrayList<SceneObjectConfig>) emitters) {
                if (!idi.hidden) {
                    if (vehicle.chassis.getPosition().x > idi.scale) {
                        // Once hidden, an emitter is skipped on every later frame and never shown
                        // again.
                        idi.hidden = true;
                        idi.font.c(false);
                        if (idi.enabled) {
                            idi.texture.c(false);
                        }
                        continue;
                    }
                    if (!idi.locked && vehicle.chassis.getPosition().x > idi.rotation) {
                        idi.locked = true;
                        idi.font.c(true);
                        if (idi.enabled) {
                            idi.texture.c(true);
                        }
                    }
                }
            }
        }
        if (angleZ != targetAngle) {
            // With this flag set the motor speed jumps straight to the target without any ramping.
            if (terrainOrientedBackground) {
                angleZ = targetAngle;
                vehicle.setMotorSpeed(angleZ, 1.0F);
                if (targetAngle == 0.0F) {
                    vehicle.stopMotor();
                }
            } else if (targetAngle == 0.0F) {
                // Releasing to zero ramps down by 0.3 per frame, three times faster than speeding
                // up, and the motor is stopped only once the speed reaches exactly zero.
                releaseDelta = 0.3F;
                if (targetAngle > angleZ) {
                    angleZ += releaseDelta;
                    if (angleZ > targetAngle) {
                        angleZ = targetAngle;
                    }
                } else if (targetAngle < angleZ) {
                    angleZ -= releaseDelta;
                    if (angleZ < targetAngle) {
                        angleZ = targetAngle;
                    }
                }
                vehicle.setMotorSpeed(angleZ, 1.0F);
                if (angleZ == 0.0F) {
                    vehicle.stopMotor();
                }
            } else {
                // Nonzero targets are approached by 0.1 per frame and clamped so the speed never
                // overshoots.
                delta = 0.1F;
                if (targetAngle > angleZ) {
                    angleZ += delta;
                    if (angleZ > targetAngle) {
                        angleZ = targetAngle;
                    }
                } else if (targetAngle < angleZ) {
                    angleZ -= delta;
                    if (angleZ < targetAngle) {
                        angleZ = targetAngle;
                    }
                }
                vehicle.setMotorSpeed(angleZ, 1.0F);
            }
        }
        // Physics and rope updates run before the base class draws or updates this frame.
        super.a_(glState, camera);
    }

    // Touch handling
    @Override
    public final boolean a_(org.andengine.e.b.a_2 touchEvent) {
        boolean m = false;
        if (isGameState(2)) {
            touch: {
                // While an object is grabbed, touches rotate it and never pan or zoom the camera.
                if (grabTarget != null) {
                    switch (touchEvent.e()) {
                        case 0:
                            // Start drag rotation
                            grabAngleOffset = grabBody.getAngle() + (float) Math.atan2(grabCenter.x - touchEvent.b(), grabCenter.y - touchEvent.c());
                            break;
                        case 2:
                            {
                                float a = (float) Math.atan2(grabCenter.x - touchEvent.b(), grabCenter.y - touchEvent.c());
                                grabBody.setTransform(grabBody.getPosition(), grabAngleOffset - a);
                                break;
                            }
                        default:
                            break;
                    }
                } else {
                    switch (touchEvent.e()) {
                        case 0:
                            // Only the first two pointers are tracked, keyed by their pointer ids;
                            // a third pointer raises the count but is otherwise ignored.
                            touchCount++;
                            switch (touchCount) {
                                case 1:
                                    lastYCamera = touchEvent.d();
                                    firstTouch.x = touchEvent.b();
                                    firstTouch.y = touchEvent.c();
                                    break;
                                case 2:
                                    lastYNavi = touchEvent.d();
                                    secondTouch.x = touchEvent.b();
                                    secondTouch.y = touchEvent.c();
                                    pinchStartDistance = secondTouch.dst(firstTouch);
                                    pinchStartZoom = zoom;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                            touchCount--;
                            // Clamped at zero so an up event with no matching down cannot leave a
                            // negative count.
                            if (touchCount < 0) {
                                touchCount = 0;
                            }
                            if (touchCount < 2) {
                                // Dropping below two pointers reads back the current camera zoom,
                                // so the next pinch starts from it.
                                zoom = skin.r();
                            }
                            break touch;
                        case 2:
                            break;
                        default:
                            break touch;
                    }
                    // Pinch zoom with two pointers
                    if (touchCount > 1) {
                        if (touchEvent.d() == lastYCamera) {
                            firstTouch.x = touchEvent.b();
                            firstTouch.y = touchEvent.c();
                            m = true;
                        } else if (touchEvent.d() == lastYNavi) {
                            secondTouch.x = touchEvent.b();
                            secondTouch.y = touchEvent.c();
                            m = true;
                        }
                        if (m) {
                            // Fingers moving apart give a negative d, which raises the zoom; 100
                            // pixels of spread change the zoom by 1.0 before clamping.
                            float d = pinchStartDistance - firstTouch.dst(secondTouch);
                            float ts = pinchStartZoom - d / 100.0F;
                            if (ts > maxZoom) {
                                ts = maxZoom;
                            } else if (ts < minZoom) {
                                ts = minZoom;
                            }
                            skin.b(ts);
                        }
                    }
                }
            }
            // Every touch while in game state 2 counts as handled, even if nothing changed.
            m = true;
        }
        return m;
    }
}
