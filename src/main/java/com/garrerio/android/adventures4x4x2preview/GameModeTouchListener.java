/*
 * Touch sprite that calls scene.togglePause once per release, guarded by scene.isActionAllowed(6).
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class GameModeTouchListener extends org.andengine.c.f.e
{
    final LevelScene scene;

    GameModeTouchListener(LevelScene scene, final float pX, final float pY,
    		final org.andengine.opengl.c.c.b pTextureRegion,
    		final org.andengine.opengl.d.e pVertexBufferObjectManager,
    		final org.andengine.opengl.b.g pShaderProgram) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
        this.scene = scene;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	// A failed guard returns false and leaves the touch unclaimed. Every allowed touch returns
    	// true, so down and move events are consumed with no effect.
    	if (!this.scene.isActionAllowed(6)) return false;
        switch(touchEvent.e()) {
            case MotionEvent.ACTION_UP:
            	scene.togglePause();
                break;
        }
        return true;
    }
}
