/*
 * Callback holding a LevelScene; its a(handler) method ignores the handler and calls
 * startTrailLogUpdate on that scene.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class ActionCallbackS implements a {
    final LevelScene game;

    ActionCallbackS(LevelScene game) {
        super();
        this.game = game;
    }

    @Override
    public final void a(org.andengine.b.b.c.b handler) {
        this.game.startTrailLogUpdate();
    }
}
