/*
 * Turns Box2D contact callbacks into game effects for a LevelScene, using each fixture's BodyData
 * and filter category bits. beginContact applies collision effects both ways and locks vehicle
 * input on 0x1000 contacts. It also queues breaks, handles index-based pairs, flips a mask bit for
 * index-1 contacts, counts overlaps on a prop being placed, and in phase 1 may call finishTrail.
 * endContact undoes the overlap count and the mask bit. Box2D locks the world during these
 * callbacks, so break and joint work goes into Runnables handed to scene.activity.a.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

final class GameContactListener implements ContactListener
{
    final LevelScene scene;

    GameContactListener(LevelScene scene) {
        this.scene = scene;
    }

    @Override
    public final void beginContact(final Contact contact) {
    	BodyData dataA;
    	BodyData dataB;
		final Fixture fixtA = contact.getFixtureA();
    	final Fixture fixtB = contact.getFixtureB();

        // Either value is null for a fixture without BodyData. The index checks below run only
        // when both are present.
        dataA = (BodyData) fixtA.getUserData();
        dataB = (BodyData) fixtB.getUserData();
        
    	final float impactForce = LevelScene.contactSpeed(contact);

		// One call per side, roles swapped: applyCollision(dataA, dataB, fixtB, catB, f), then
		// applyCollision(dataB, dataA, fixtA, catA, f).
		this.scene.applyCollision(dataA, dataB, fixtB, fixtB.getFilterData().categoryBits, impactForce);
		this.scene.applyCollision(dataB, dataA, fixtA, fixtA.getFilterData().categoryBits, impactForce);

		if ((fixtA.getFilterData().categoryBits == 0x1000 && !fixtB.isSensor())
        		|| (fixtB.getFilterData().categoryBits == 0x1000 && !fixtA.isSensor())) {

        	// inputLocked makes this branch run only once. Later 0x1000 contacts find it true and
        	// skip the reaction, sound reset and engine cutoff.
        	if (!scene.vehicle.inputLocked) {
        		scene.vehicle.inputLocked = true;
        		scene.vehicle.triggerReaction((Adventures4x4Activity) scene.activity);
        		scene.activity.a(new BufferFlushRunnable(scene.vehicle, scene.physicsWorld));

           		// The engine sound gets knobRestY, the same value a knob release sends.
           		scene.updateEngineSound(scene.knobRestY);
           		scene.vehicle.disableEngine();

           		scene.playerCrunchSound.e();
			}
        }
        
        // The swapped call runs only if the first call returns false.
        if (!this.scene.handleContact(contact, contact.getFixtureA(), contact.getFixtureB(), dataA)) {
        	this.scene.handleContact(contact, contact.getFixtureB(), contact.getFixtureA(), dataB);
        };

    	if (dataA != null && dataB != null) {

			if (fixtA.getFilterData().categoryBits == 0x0010
					&& fixtB.getFilterData().categoryBits == 0x0010) {
				// report an object pair collision at most once every 2 seconds
                final long now = System.currentTimeMillis();
				// Only the smaller timestamp is tested and renewed. Example: A is 0, B is 5000 and
				// now is 3000, so the collision is reported and A becomes 5000. At now 4000 both
				// are 5000, so B is tested; 5000 is not below 4000, so nothing is reported and B
				// becomes 6000.
				if (dataA.timestamp < dataB.timestamp) {
					if (dataA.timestamp < now) {
						this.scene.onObjectCollision(dataA.level, dataB.level);
					}
					dataA.timestamp = now + 2000;
				} else {
					if (dataB.timestamp < now) {
						this.scene.onObjectCollision(dataA.level, dataB.level);
					}
					dataB.timestamp = now + 2000;
				}
	        	// selected is cleared before the task is queued, so later contacts cannot queue a
	        	// second break. Equal values break: a force of 5 against breakStrength 5 passes.
	        	if (dataA.selected && impactForce >= dataA.breakStrength) {
	        		if (!this.scene.alternateView) this.scene.logDebug("Object->Object break force: "
	        				+ impactForce + " >= " + dataA.breakStrength);
					dataA.selected = false;
					this.scene.activity.a(new ObjectPairBreakTaskA(this, fixtA, dataA));
	        	}
	        	if (dataB.selected && impactForce >= dataB.breakStrength) {
	        		if (!this.scene.alternateView) this.scene.logDebug("Object->Object break force: "
	        				+ impactForce + " >= " + dataB.breakStrength);
					dataB.selected = false;
					this.scene.activity.a(new ObjectPairBreakTaskB(this, fixtB, dataB));
	    		}
        	} else if (
        		(fixtA.getFilterData().categoryBits == 0x0010
    					&& (fixtB.getFilterData().categoryBits == 0x0001
    				    || fixtB.getFilterData().categoryBits == 0x0002)
    					&& !fixtB.isSensor())
                 || (fixtB.getFilterData().categoryBits == 0x0010
   					&& (fixtA.getFilterData().categoryBits == 0x0001 
    				    || fixtA.getFilterData().categoryBits == 0x0002)
   					&& !fixtA.isSensor())
    				) {

	        	// Both sides are tested against their own breakStrength, so a selected 0x0001 or
	        	// 0x0002 side can break too.
	        	if (dataA.selected && impactForce >= dataA.breakStrength) {
	        		if (!this.scene.alternateView) this.scene.logDebug("Vehicle->Object break force: "
	        				+ impactForce + " >= " + dataA.breakStrength);
					dataA.selected = false;
					this.scene.activity.a(new VehicleBreakTaskA(this, fixtA, dataA));
	        	}
	        	if (dataB.selected && impactForce >= dataB.breakStrength) {
	        		if (!this.scene.alternateView) this.scene.logDebug("Vehicle->Object break force: "
	        				+ impactForce + " >= " + dataB.breakStrength);
					dataB.selected = false;
					this.scene.activity.a(new VehicleBreakTaskB(this, fixtB, dataB));
	    		}
			}
			
        	// Only the first matching pair acts. For an 8 meeting a 6, the 8-side's index becomes
        	// 0 so the pair cannot count again, and flagsRemaining drops by one (3 becomes 2).
        	if (((BodyData) contact.getFixtureA().getUserData()).index == 8
        			&& ((BodyData) contact.getFixtureB().getUserData()).index == 6) {
        		scene.scoreHitSound.e();
        		((BodyData) contact.getFixtureA().getUserData()).index = 0;
	            scene.flagsRemaining--;
	            scene.checkpointText.a(scene.flagsRemaining+"");
        		final RevoluteJoint joint = ((BodyData) contact.getFixtureA().getUserData()).steeringJoint;
        		scene.activity.a(new JointLimitReleaseTask(this, joint));
			} else if (((BodyData) contact.getFixtureA().getUserData()).index == 6
					&& ((BodyData) contact.getFixtureB().getUserData()).index == 8) {
            	scene.scoreHitSound.e();
            	((BodyData) contact.getFixtureB().getUserData()).index = 0;
            	scene.flagsRemaining--;
	            scene.checkpointText.a(scene.flagsRemaining+"");
        		final RevoluteJoint joint = ((BodyData) contact.getFixtureB().getUserData()).steeringJoint;
        		scene.activity.a(new JointLimitReleaseTaskAlt(this, joint));
			} else if (((BodyData) contact.getFixtureA().getUserData()).index == 4
					&& ((BodyData) contact.getFixtureB().getUserData()).index == 5) {
				((BodyData) contact.getFixtureB().getUserData()).dead = true;
			} else if (((BodyData) contact.getFixtureA().getUserData()).index == 5
					&& ((BodyData) contact.getFixtureB().getUserData()).index == 4) {
				((BodyData) contact.getFixtureA().getUserData()).dead = true;
			} else if (((BodyData) contact.getFixtureA().getUserData()).index == 6) {
				// An index-6 fixture A is passed on only when fixture B is solid.
				if (!contact.getFixtureB().isSensor())
					this.scene.handleFixtureContact(contact, contact.getFixtureA());
			} else if (contact.getFixtureB().getUserData() != null
					&& ((BodyData) contact.getFixtureB().getUserData()).index == 6) {
				// Here the solid test is on fixture B, the index-6 fixture itself.
				if (!contact.getFixtureB().isSensor())
					this.scene.handleFixtureContact(contact, contact.getFixtureB());
			}

			// XOR flips bit 0x2 of the other side's mask, and endContact sets it with OR. Example:
			// 0x0003 becomes 0x0001 here and 0x0003 again after the contact ends.
			if (((BodyData) contact.getFixtureA().getUserData()).index == 1) {
				((BodyData) contact.getFixtureB().getUserData()).active = true;
				final Filter materialFilter = contact.getFixtureB().getFilterData();
				materialFilter.maskBits ^= 2;
		    	contact.getFixtureB().setFilterData(materialFilter);
			} else if (((BodyData) contact.getFixtureB().getUserData()).index == 1) {
				((BodyData) contact.getFixtureA().getUserData()).active = true;
				final Filter materialFilter = contact.getFixtureA().getFilterData();
				materialFilter.maskBits ^= 2;
		    	contact.getFixtureA().setFilterData(materialFilter);
			}
	       	
		} else if (contact.getFixtureB().getUserData() != null
    			&& ((BodyData) contact.getFixtureB().getUserData()).index == 6) {
			// With user data missing on a side, only fixture B's index 6 is checked.
			if (!contact.getFixtureB().isSensor())
				this.scene.handleFixtureContact(contact, contact.getFixtureB());
   		}
		
		// overlapCount counts solid contacts on a prop being placed; the marker stays visible while
		// the count is above zero.
		if (contact.getFixtureA().getUserData() != null
				&& ((BodyData) contact.getFixtureA().getUserData()).beingPlaced) {
			// Only one side is counted, and sensor contacts never count.
			if (!contact.getFixtureB().isSensor()) {
				((BodyData) contact.getFixtureA().getUserData()).overlapCount++;
				// c(true) is called on every solid overlap, not only when the count leaves zero.
				scene.draggedLuggage.secondaryArea.c(true);
			}
		} else if (contact.getFixtureB().getUserData() != null
				&& ((BodyData) contact.getFixtureB().getUserData()).beingPlaced) {
			if (!contact.getFixtureA().isSensor()) {
				((BodyData) contact.getFixtureB().getUserData()).overlapCount++;
				scene.draggedLuggage.secondaryArea.c(true);
			}
		}
		
		// finishTrail can run once per matching contact, not once per phase.
		if (this.scene.phase == 1) {
			boolean checkpointCollision = false;
			// An index-3 fixture touching an index 6 or 9 fixture counts in either order. Null
			// user data simply fails the test.
			if (contact.getFixtureA().getUserData() != null
					&& ((BodyData) contact.getFixtureA().getUserData()).index == 3) {
				if (contact.getFixtureB().getUserData() != null 
						&& (((BodyData) contact.getFixtureB().getUserData()).index == 6 ||
								((BodyData) contact.getFixtureB().getUserData()).index == 9)) {
					checkpointCollision = true;
				}
			} else if (contact.getFixtureB().getUserData() != null
					&& ((BodyData) contact.getFixtureB().getUserData()).index == 3) {
				if (contact.getFixtureA().getUserData() != null 
						&& (((BodyData) contact.getFixtureA().getUserData()).index == 6 ||
								((BodyData) contact.getFixtureA().getUserData()).index == 9)) {
					checkpointCollision = true;
				}
			}

			if (checkpointCollision) this.scene.finishTrail();
		}
    }

	@Override
	public final void endContact(final Contact contact) {
		
		// The same solid contacts that raised overlapCount in beginContact lower it here.
		if (contact.getFixtureA().getUserData() != null
				&& ((BodyData) contact.getFixtureA().getUserData()).beingPlaced) {
			if (!contact.getFixtureB().isSensor()) {
				((BodyData) contact.getFixtureA().getUserData()).overlapCount--;
				// Using <= 0 means a count that drops below zero still calls c(false).
				if (((BodyData) contact.getFixtureA().getUserData()).overlapCount <= 0)
					scene.draggedLuggage.secondaryArea.c(false);
			}
		} else if (contact.getFixtureB().getUserData() != null
				&& ((BodyData) contact.getFixtureB().getUserData()).beingPlaced) {
			if (!contact.getFixtureA().isSensor()) {
				((BodyData) contact.getFixtureB().getUserData()).overlapCount--;
				if (((BodyData) contact.getFixtureB().getUserData()).overlapCount <= 0)
					scene.draggedLuggage.secondaryArea.c(false);
			}
		}
		if (contact.getFixtureA().getUserData() != null 
				&& contact.getFixtureB().getUserData() != null) {
			if (((BodyData) contact.getFixtureA().getUserData()).index == 1) {
				((BodyData) contact.getFixtureB().getUserData()).active = false;
				final Filter materialFilter = contact.getFixtureB().getFilterData();
				// OR sets bit 0x2 whatever its state, rather than flipping it.
				materialFilter.maskBits |= 2;
		    	contact.getFixtureB().setFilterData(materialFilter);
			} else if (((BodyData) contact.getFixtureB().getUserData()).index == 1) {
				((BodyData) contact.getFixtureA().getUserData()).active = false;
				final Filter materialFilter = contact.getFixtureA().getFilterData();
				materialFilter.maskBits |= 2;
		    	contact.getFixtureA().setFilterData(materialFilter);
			}
		}
	}

	/**
	 * ContactListener requires both solve hooks. They are empty, so Box2D solves contacts with its
	 * defaults.
	 */
	@Override
	public final void preSolve(final Contact contact, final Manifold oldManifold) 
	{	
	}

	@Override
	public final void postSolve(final Contact contact, final ContactImpulse impulse) 
	{	
	 }
}
