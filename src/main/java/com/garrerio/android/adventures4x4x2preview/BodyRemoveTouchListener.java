/*
 * Touch sprite that acts on release when scene.isActionAllowed(3) holds. It casts its eh field to
 * a Box2D body, passes it to scene.physicsWorld.a, then calls scene.b and c(false) on itself.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.physics.box2d.Body;
import android.view.MotionEvent;

final class BodyRemoveTouchListener extends org.andengine.c.f.e
{
	final LevelScene scene;

    BodyRemoveTouchListener(LevelScene scene, final float pX, final float pY, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public final boolean a(final org.andengine.e.b.a_2 touchEvent,
    		final float pTouchAreaLocalX,
    		final float pTouchAreaLocalY) {
    	// A false return leaves the touch unhandled. Any allowed touch returns true, but only
    	// ACTION_UP acts.
    	if (!this.scene.isActionAllowed(3)) return false;
        switch(touchEvent.e()) {
            case MotionEvent.ACTION_UP:
            	/* remove */
            	final Body pBody = (Body) eh;
                scene.physicsWorld.a(pBody);
                scene.b((org.andengine.c.d.d) this);
                c(false);
                break;
        }
    	return true;
    }
}
