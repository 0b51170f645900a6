/*
 * Carries the first top-row button's behaviour, which depends on whether the full game is
 * unlocked. The a() override consults the superclass first and acts only on ACTION_UP when that
 * returns false. Every touch returns true.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.f.e;
import android.view.MotionEvent;

final class PlayStoreButton extends e {
    //**** Instance variables ****/
    final UpgradeScene scene;

    PlayStoreButton(final UpgradeScene scene, final float pX, final float pY, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pRectangleVertexBufferObject) {
        super(pX, pY, pTextureRegion, pRectangleVertexBufferObject);

        // Store member
        this.scene = scene;
    }

    @Override
    public boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) == false) {
            switch(pSceneTouchEvent.e()) {
            case MotionEvent.ACTION_UP: // Touch released
				// Unlocked opens the store listing through buyFullVersion, which also calls
				// markGameRated; locked goes to the activity's rating prompt.
				if(((Adventures4x4Activity)this.scene.activity).fullGameUnlocked)
					this.scene.buyFullVersion();
				else
					((Adventures4x4Activity)this.scene.activity).showRatingPrompt();
                break;
            }
        }
        return true;
    }
}
