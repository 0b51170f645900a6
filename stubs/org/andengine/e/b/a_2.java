// Stand-in for the engine's TouchEvent (org.andengine.e.b.a_2): one touch, with its action
// (MotionEvent's ACTION_DOWN 0, ACTION_UP 1, ACTION_MOVE 2), its point and its pointer id.
package org.andengine.e.b;

public class a_2 {

	private final int action;
	private final float x;
	private final float y;
	private final int pointerId;

	public a_2(final int pAction, final float pX, final float pY, final int pPointerId) {
		this.action = pAction;
		this.x = pX;
		this.y = pY;
		this.pointerId = pPointerId;
	}

	/** The action. */
	public int e() {
		return this.action;
	}

	public float b() {
		return this.x;
	}

	public float c() {
		return this.y;
	}

	/** The pointer id. */
	public int d() {
		return this.pointerId;
	}
}
