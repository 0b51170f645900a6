/*
 * Passes the position and the other arguments unchanged to the superclass and keeps the scene
 * reference; nothing is overridden.
 */
package com.garrerio.android.adventures4x4x2preview;

final class PlaceholderSprite extends org.andengine.c.f.e {
	final LevelScene scene;

	PlaceholderSprite(LevelScene scene, float x, float y,
			org.andengine.opengl.c.c.b tr, org.andengine.opengl.d.e vbom) {
		super(x, y, tr, vbom);
		this.scene = scene;
	}
}
