/*
 * Touch sprite that, on ACTION_UP, calls the static LevelScene.sendObjectPositions with its own
 * scene. Other actions are consumed without effect.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Button that sends the scene's object positions on release while touch group 0 is enabled.
 */
final class ToggleTouchListener extends org.andengine.c.f.e {
    final LevelScene scene;

    ToggleTouchListener(LevelScene scene, final float pX, final float pY,
    		final org.andengine.opengl.c.c.b pTextureRegion,
    		final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	// When scene.isActionAllowed(0) is false, the touch is declined with false. Otherwise
    	// every action returns true, though only ACTION_UP does work.
    	if (!this.scene.isActionAllowed(0)) return false;
        switch(touchEvent.e()) {
            case MotionEvent.ACTION_UP:
            {
                LevelScene.sendObjectPositions(scene);
            }
            break;
        }
        return true;
    }
}
