/*
 * Touch area that, while isActionAllowed(7) holds and ropeJoint is set, starts reeling on press
 * and stops it on release. Both press and release clear ropeSnapped and tint healthWinch green.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class RopeTouchArea extends org.andengine.c.f.e {
    final LevelScene game;

    RopeTouchArea(LevelScene game, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vboManager, org.andengine.opengl.b.g shader) {
        super(x, y, region, vboManager, shader);
        this.game = game;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
        if(this.game.isActionAllowed(7)) {
            // Other actions change nothing here but still return true while a rope joint exists.
            if(this.game.ropeJoint != null) {
                switch(event.e()) {
                    case MotionEvent.ACTION_DOWN: {
                        // On press, records the current max length and the time as the base for
                        // reeling, then reels at +winchReelRate per unit time.
                        this.game.baseLength = this.game.ropeJoint.getMaxLength();
                        this.game.reelStartTime = System.currentTimeMillis();
                        this.game.reelRate = this.game.vehicle.winchReelRate;
                        this.game.ropeSnapped = false;
                        LevelScene.tintGreen(this.game.healthWinch);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Release zeroes reelRate and keeps whatever max length reeling left.
                        // RopeLengthTouchArea differs here because it also lifts the limit to the
                        // anchor distance.
                        this.game.reelRate = 0f;
                        this.game.ropeSnapped = false;
                        LevelScene.tintGreen(this.game.healthWinch);
                        break;
                    }
                }
            }

            // With no rope joint every event returns false, even when actions are allowed.
            return this.game.ropeJoint != null;
        }

        return false;
    }
}
