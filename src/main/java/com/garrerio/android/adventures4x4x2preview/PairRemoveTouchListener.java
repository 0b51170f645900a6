/*
 * Touch sprite tied to a partner sprite. On release, if scene.isActionAllowed(3) holds, it passes
 * its eh body to scene.physicsWorld.a, calls c(false) and scene.b on itself, then c(false) on the
 * partner.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import android.view.MotionEvent;

final class PairRemoveTouchListener extends org.andengine.c.f.e
{
	final LevelScene scene;
    private final org.andengine.c.f.e partner;

    PairRemoveTouchListener(LevelScene scene, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager, final org.andengine.c.f.e partnerD) {
        super(0f, 0f, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        partner = partnerD;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	if (!this.scene.isActionAllowed(3)) return false;
    	switch(touchEvent.e()) {
            case MotionEvent.ACTION_UP:
                scene.physicsWorld.a((Body) eh);
            	c(false);
                scene.b((org.andengine.c.d.d) this);
                // partner is used here without a null check, so it must be non-null whenever a
                // release arrives.
                partner.c(false);
                break;
        }
    	return true;
    }
}
