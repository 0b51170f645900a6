package com.garrerio.android.adventures4x4x2preview;

/**
 * Background panel of the trail generation settings; while shown it takes the touches that land
 * on it, so nothing underneath reacts.
 */
final class PlainTouch extends org.andengine.c.c.b {
	/**
	 * The scene is not kept; this panel only decides whether touches stop here.
	 */
	PlainTouch(LevelSelectScene scene, float x, float y, float width, float height, org.andengine.opengl.d.e vertexBuffer) {
		super(x, y, width, height, vertexBuffer);
	}

	@Override
	public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		// The result alone decides whether the touch counts as handled here.
		return this.y();
	}
}
