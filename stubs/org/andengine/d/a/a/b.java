// Stand-in for the engine's physics connector (obfuscated org.andengine.d.a.a.b), which is not served here.
package org.andengine.d.a.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Moves a shape with its body on each update: the shape's centre goes to the body's position
 * (metres times 32 pixels), and its rotation follows the body's angle when asked.
 */
public class b implements org.andengine.b.b.d {
	/** The shape. */
	public final org.andengine.c.e.b a_3;
	/** The body. */
	public final Body b;
	/** Half the shape's width and height. */
	public final float c;
	public final float d;
	/** Whether the position and the rotation follow the body. */
	public boolean e;
	public boolean f;
	/** Pixels per metre. */
	public final float g;

	public b(org.andengine.c.e.a shape, Body body, boolean updateRotation) {
		this(shape, body, updateRotation, (byte) 0);
	}

	public b(org.andengine.c.e.a shape, Body body, boolean updateRotation, byte unused) {
		this.a_3 = shape;
		this.b = body;
		this.c = shape.b() * 0.5f;
		this.d = shape.h() * 0.5f;
		this.e = true;
		this.f = updateRotation;
		this.g = 32.0f;
	}

	@Override
	public void a_(float secondsElapsed) {
		if (e) {
			Vector2 position = b.getPosition();
			a_3.d(position.x * g - c, position.y * g - d);
		}
		if (f) {
			a_3.e(org.andengine.g.h.a.a(b.getAngle()));
		}
	}

	@Override
	public void a() {
	}
}
