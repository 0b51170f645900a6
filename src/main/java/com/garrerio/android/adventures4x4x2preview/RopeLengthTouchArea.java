/*
 * Touch area active only while isActionAllowed(7) is true and a rope joint exists. Pressing starts
 * reeling at minus the vehicle's winchReelRate, the opposite sign to RopeTouchArea. Releasing
 * stops the reel, clears ropeSnapped and tints healthWinch green.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class RopeLengthTouchArea extends org.andengine.c.f.e {
    final LevelScene game;

    RopeLengthTouchArea(LevelScene game, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vboManager, org.andengine.opengl.b.g shader) {
        super(x, y, region, vboManager, shader);
        this.game = game;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
        if(this.game.isActionAllowed(7)) {
            if(this.game.ropeJoint != null) {
                switch(event.e()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Saves the current max length and the press time as the base for reeling,
                        // as RopeTouchArea does, but leaves ropeSnapped unchanged.
                        this.game.baseLength = this.game.ropeJoint.getMaxLength();
                        this.game.reelStartTime = System.currentTimeMillis();
                        this.game.reelRate = 0f - this.game.vehicle.winchReelRate;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        this.game.reelRate = 0f;
                        this.game.ropeSnapped = false;
                        LevelScene.tintGreen(this.game.healthWinch);
                        float distance = this.game.ropeJoint.getAnchorA().dst(this.game.ropeJoint.getAnchorB());
                        // Raises the limit to the current anchor separation so it never ends below
                        // it. For example, anchors 5 apart with max length 4 give a max length of
                        // 5.
                        if(distance > this.game.ropeJoint.getMaxLength()) {
                            this.game.ropeJoint.setMaxLength(distance);
                        }

                        break;
                    }
                }
            }

            // Returns true only while a rope joint exists.
            return this.game.ropeJoint != null;
        }

        return false;
    }
}
