/*
 * Touch sprite built with a fixed label string. It passes the label to scene.showMessage on each
 * release while scene.isActionAllowed(3) holds.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class LabelTouchListener extends org.andengine.c.f.e
{
    /**
     * Set once by the constructor and passed to showMessage unchanged on every release.
     */
    private final String label;
    final LevelScene scene;

    LabelTouchListener(LevelScene scene, final float pX, final float pY, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager, String label) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        this.label = label;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	// Declined touches return false. Allowed ones return true even when nothing happens.
    	if (!this.scene.isActionAllowed(3)) return false;
        switch(touchEvent.e()) {
            case MotionEvent.ACTION_UP:
            {
                scene.showMessage(label);
            }
            break;
        }
        return true;
    }
}
