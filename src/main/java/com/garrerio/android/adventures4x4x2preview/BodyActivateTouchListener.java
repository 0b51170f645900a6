/*
 * Touch sprite that acts on release. It makes the Box2D body in its eh field dynamic, then runs
 * c(false) and scene.b on itself and on an optional partner sprite.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import android.view.MotionEvent;

final class BodyActivateTouchListener extends org.andengine.c.f.e
{
    private final org.andengine.c.f.e partner;
    final LevelScene scene;

    BodyActivateTouchListener(LevelScene scene, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager, final org.andengine.c.f.e partnerD) {
        super(0f, 0f, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        partner = partnerD;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	// When scene.isActionAllowed(3) is false the touch is declined with false. Every other
    	// touch returns true, though only ACTION_UP does any work.
    	if (!this.scene.isActionAllowed(3)) return false;
        switch(touchEvent.e()) {
            case MotionEvent.ACTION_UP:
            	((Body) eh).setType(BodyType.DynamicBody);
            	c(false);
                scene.b((org.andengine.c.d.d) this);
                // partner may be null, and then only this sprite is handled.
                if (partner != null) {
                	partner.c(false);
                    scene.b((org.andengine.c.d.d) partner);
                }
                break;
        }
    	return true;
    }
}
