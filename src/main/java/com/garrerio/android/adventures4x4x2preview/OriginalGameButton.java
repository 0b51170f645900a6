/*
 * Opens the original game's store listing from the upgrade scene. When the superclass handler
 * returns false and the action is ACTION_UP, the a() override calls scene.openGamePage(). It
 * returns true for every touch, including those it ignores.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.f.e;
import android.view.MotionEvent;

final class OriginalGameButton extends e {
    // Instance variables
    final UpgradeScene scene;

    OriginalGameButton(final UpgradeScene scene, final float pX, final float pY, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pRectangleVertexBufferObject) {
        super(pX, pY, pTextureRegion, pRectangleVertexBufferObject);

        // Store member
        this.scene = scene;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) == false) {
            switch(pSceneTouchEvent.e()) {
            case MotionEvent.ACTION_UP: // Touch released
				this.scene.openGamePage();
                break;
            }
        }
        return true;
    }
}
