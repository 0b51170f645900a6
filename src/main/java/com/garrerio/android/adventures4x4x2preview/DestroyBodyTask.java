/*
 * Holds a sprite and a body captured at construction. When run, it hands the sprite to the owner's
 * scene.c and then the body to physicsWorld.a, in that order.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;

final class DestroyBodyTask implements Runnable {
	final BodyDragTouchHandler owner;
	private final org.andengine.c.f.e layer;
	private final Body body;

	DestroyBodyTask(BodyDragTouchHandler owner, org.andengine.c.f.e layer, Body body) {
		this.owner = owner;
		this.layer = layer;
		this.body = body;
	}

	public final void run() {
		this.owner.scene.c((org.andengine.c.c_2) this.layer);
		this.owner.scene.physicsWorld
				.a(this.body);
	}
}
