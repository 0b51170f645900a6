/*
 * Callback whose a(indicator) first calls target.a(false), then passes the indicator to scene.b,
 * in that order.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;
import org.andengine.c.b.c_2;

final class TargetHideCallback implements a
{
    final LevelScene scene;
    private final c_2 target;

    TargetHideCallback(LevelScene scene, final c_2 targetD) {
        this.scene = scene;
        target = targetD;
    }

    @Override
    public final void a(final org.andengine.b.b.c.b indicator) {
    	target.a(false);
    	scene.b(indicator);
    }
}
