// Stand-in for the engine's fixed-step Box2D physics world (obfuscated org.andengine.d.a.a.a_2), which is not served here.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;

/**
 * A physics world stepped in fixed steps: each update adds its time, and one step of
 * 1/stepsPerSecond is taken for every whole step the time holds.
 */
public class a_2 extends e {
	private final float stepLength;
	private float pendingTime;

	public a_2(int stepsPerSecond, Vector2 gravity, int velocityIterations, int positionIterations) {
		super(gravity, true, velocityIterations, positionIterations);
		this.stepLength = 1.0f / stepsPerSecond;
	}

	@Override
	public void a_(float secondsElapsed) {
		pendingTime += secondsElapsed;
		// Steps are uncapped here; AndEngine's FixedStepPhysicsWorld caps them per update.
		while (pendingTime >= stepLength) {
			world.step(stepLength, velocityIterations, positionIterations);
			pendingTime -= stepLength;
		}
		updateConnectors(secondsElapsed);
	}
}
