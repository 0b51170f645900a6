/*
 * When run, passes the scene's weldJoint to physicsWorld.a, reading the field at that moment
 * rather than at construction.
 */
package com.garrerio.android.adventures4x4x2preview;

final class RemoveJointTask implements Runnable {
	final BodyDragTouchHandler owner;

	RemoveJointTask(BodyDragTouchHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.scene.physicsWorld
				.a(this.owner.scene.weldJoint);
	}
}
