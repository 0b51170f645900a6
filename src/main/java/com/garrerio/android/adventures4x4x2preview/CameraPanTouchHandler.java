/*
 * Pans the camera while a finger is held on this sprite. The touch handler only records the press
 * point, the latest move point and a dragging flag. The a(float) override turns the difference
 * between the two points into a step of one unit along the dominant axis. The target is clamped to
 * x from -20 to 150 and y from -80 to 80, and stepping stops when the finger lifts.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class CameraPanTouchHandler extends org.andengine.c.f.e {
	final LevelScene scene;
	float downX;
	float downY;
	float moveX;
	float moveY;
	boolean dragging = false;

	CameraPanTouchHandler(LevelScene scene, float x,
			float y, org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbom) {
		super(x, y, tr, vbom);
		this.scene = scene;
	}

	protected final void a(float pSecondsElapsed) {
		float panningDelayDistance = 20 * ((Adventures4x4Activity) this.scene.activity).scaleFactor;
		if (this.dragging) {
			float xDelta = this.moveX - this.downX;
			float yDelta = this.moveY - this.downY;
			boolean pan = false;
			// When the x and y deltas are equal, the y axis is chosen.
			if (Math.abs(xDelta) > Math.abs(yDelta)) {
				pan = true;
			}
			float xFactor = 0.0f;
			float yFactor = 0.0f;
			// An axis moves only once its delta passes 20 times scaleFactor; with scaleFactor 1.5
			// the threshold is 30, and a delta of -45 gives a factor of -1.
			if (Math.abs(xDelta) > panningDelayDistance) {
				xFactor = xDelta / Math.abs(xDelta);
			}
			if (Math.abs(yDelta) > panningDelayDistance) {
				yFactor = yDelta / Math.abs(yDelta);
			}
			// Pan along the dominant drag axis only
			if (!pan) {
				xFactor = 0.0f;
			} else {
				yFactor = 0.0f;
			}
			float camX = this.scene.camera.getOffsetX();
			float camY = this.scene.camera.getOffsetY();
			camX += xFactor;
			camY += yFactor;
			float camBoundaryX = 150.0f;
			float camBoundaryY = 80.0f;
			if (camX > camBoundaryX) {
				camX = camBoundaryX;
			} else if (camX < -20.0f) {
				camX = -20.0f;
			}
			if (camY > camBoundaryY) {
				camY = camBoundaryY;
			} else if (camY < -camBoundaryY) {
				camY = -camBoundaryY;
			}
			this.scene.camera.setTarget(camX, camY);
		}
		super.a(pSecondsElapsed);
	}

	public final boolean a(org.andengine.e.b.a_2 pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		switch (pTouchEvent.e()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = pTouchAreaLocalX;
			this.downY = pTouchAreaLocalY;
			this.dragging = true;
			break;
		case MotionEvent.ACTION_UP:
			this.dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			this.moveX = pTouchAreaLocalX;
			this.moveY = pTouchAreaLocalY;
			break;
		}
		return true;
	}
}
