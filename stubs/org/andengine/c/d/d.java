// Stand-in for the engine's ITouchArea (org.andengine.c.d.d): what a scene's registered touch areas are.
package org.andengine.c.d;

public interface d {

	/** Whether the scene point lies in the area. */
	boolean a(float pX, float pY);

	/** Called with a touch on the area, in the area's local coordinates; true when handled. */
	boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
