/*
 * Touch area that calls LevelScene.takeScreenshot when an event whose e() equals ACTION_UP arrives
 * while isActionAllowed(0) is true.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class MenuTouchArea extends org.andengine.c.f.e {
    final LevelScene game;

    MenuTouchArea(LevelScene game, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vboManager) {
        super(x, y, region, vboManager);
        this.game = game;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
        if(this.game.isActionAllowed(0)) {
            switch(event.e()) {
                case MotionEvent.ACTION_UP: {
                    this.game.takeScreenshot();
                    break;
                }
                default: {
                    break;
                }
            }

            return true;
        }

        return false;
    }
}
