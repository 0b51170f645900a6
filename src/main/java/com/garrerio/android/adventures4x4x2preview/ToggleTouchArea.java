/*
 * Touch area that, while isActionAllowed(7) holds and a rope joint exists, calls detachRope(true)
 * on release; a press does nothing.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class ToggleTouchArea extends org.andengine.c.f.e {
    final LevelScene game;

    ToggleTouchArea(LevelScene game, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vboManager, org.andengine.opengl.b.g shader) {
        super(x, y, region, vboManager, shader);
        this.game = game;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
        if(this.game.isActionAllowed(7)) {
            if(this.game.ropeJoint != null) {
                switch(event.e()) {
                    case MotionEvent.ACTION_UP: {
                        this.game.detachRope(true);
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        break;
                    }
                }
            }

            // Read after detachRope runs, so the result reflects ropeJoint as detachRope leaves
            // it. With no rope joint, every event returns false.
            return this.game.ropeJoint != null;
        }

        return false;
    }
}
