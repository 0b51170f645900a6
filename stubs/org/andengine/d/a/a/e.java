// Stand-in for the engine's Box2D physics world (obfuscated org.andengine.d.a.a.e), which is not served here.
package org.andengine.d.a.a;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * A gdx-box2d World that an update steps by the time elapsed, then moves every registered
 * connector's shape to its body. Loading the World class loads the Box2D natives
 * (gdx-box2d-platform's natives-desktop).
 */
public class e implements org.andengine.b.b.d {
	protected final World world;
	protected final int velocityIterations;
	protected final int positionIterations;
	private final ArrayList<b> connectors = new ArrayList<b>();

	public e(Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
		this.world = new World(gravity, allowSleep);
		this.velocityIterations = velocityIterations;
		this.positionIterations = positionIterations;
	}

	@Override
	public void a_(float secondsElapsed) {
		world.step(secondsElapsed, velocityIterations, positionIterations);
		updateConnectors(secondsElapsed);
	}

	protected final void updateConnectors(float secondsElapsed) {
		for (b connector : new ArrayList<b>(connectors)) {
			connector.a_(secondsElapsed);
		}
	}

	@Override
	public void a() {
	}

	/** Registers a connector. */
	public void a(b connector) {
		connectors.add(connector);
	}

	/** Unregisters a connector. */
	public void b(b connector) {
		connectors.remove(connector);
	}

	/** Unregisters every connector (at the level's teardown). */
	public void d() {
		connectors.clear();
	}

	/** Continuous collision detection on (normal physics). */
	public void c() {
		world.setContinuousPhysics(true);
	}

	/** Warm starting on (normal physics). */
	public void b() {
		world.setWarmStarting(true);
	}

	/** Continuous collision detection off (reduced physics, for speed). */
	public void f() {
		world.setContinuousPhysics(false);
	}

	Body createBody(BodyDef def) {
		return world.createBody(def);
	}

	public void a(Body body) {
		world.destroyBody(body);
	}

	public Joint a(JointDef def) {
		return world.createJoint(def);
	}

	public void a(Joint joint) {
		world.destroyJoint(joint);
	}

	public void a(ContactListener listener) {
		world.setContactListener(listener);
	}

	public void a(RayCastCallback callback, Vector2 point1, Vector2 point2) {
		world.rayCast(callback, point1, point2);
	}

	/** Every body of the world. */
	public Iterable<Body> e() {
		Array<Body> bodies = new Array<Body>(world.getBodyCount());
		world.getBodies(bodies);
		return bodies;
	}
}
