// Stand-in for the engine's physics factory (obfuscated org.andengine.d.a.a.d), which is not served here.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Makes fixture definitions, and bodies with one fixture: a box or a circle the size of a shape,
 * placed at the shape's centre (32 pixels a metre), or an edge between two points in metres.
 */
public final class d {
	private static final float PIXELS_PER_METRE = 32.0f;

	private d() {
	}

	public static FixtureDef a(float density, float friction, short categoryBits, short maskBits) {
		FixtureDef def = new FixtureDef();
		def.density = density;
		def.friction = friction;
		def.filter.categoryBits = categoryBits;
		def.filter.maskBits = maskBits;
		return def;
	}

	/** A box body the shape's scaled size. */
	public static Body a(e world, org.andengine.c.e.a shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(shape.i() * 0.5f / PIXELS_PER_METRE, shape.j() * 0.5f / PIXELS_PER_METRE);
		return create(world, shape, type, fixtureDef, box);
	}

	/** A circle body as wide as the shape's scaled width. */
	public static Body b(e world, org.andengine.c.e.a shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(shape.i() * 0.5f / PIXELS_PER_METRE);
		return create(world, shape, type, fixtureDef, circle);
	}

	/** An edge body between two points given in metres. */
	public static Body a(e world, Vector2 point1, Vector2 point2, BodyDef.BodyType type, FixtureDef fixtureDef) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		Body body = world.createBody(bodyDef);
		EdgeShape edge = new EdgeShape();
		edge.set(point1, point2);
		fixtureDef.shape = edge;
		body.createFixture(fixtureDef);
		edge.dispose();
		return body;
	}

	private static Body create(e world, org.andengine.c.e.a shape, BodyDef.BodyType type, FixtureDef fixtureDef, Shape bodyShape) {
		float[] center = shape.f_();
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.position.set(center[0] / PIXELS_PER_METRE, center[1] / PIXELS_PER_METRE);
		bodyDef.angle = org.andengine.g.h.a.b(shape.F());
		Body body = world.createBody(bodyDef);
		fixtureDef.shape = bodyShape;
		body.createFixture(fixtureDef);
		bodyShape.dispose();
		return body;
	}
}
