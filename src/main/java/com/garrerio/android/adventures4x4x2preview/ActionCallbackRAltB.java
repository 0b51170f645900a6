/*
 * Callback holding a LevelScene; its a(handler) method ignores the handler and calls
 * showMedalResult, the same as ActionCallbackR and ActionCallbackRAlt.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class ActionCallbackRAltB implements a {
    final LevelScene game;

    ActionCallbackRAltB(LevelScene game) {
        super();
        this.game = game;
    }

    @Override
    public final void a(org.andengine.b.b.c.b handler) {
        this.game.showMedalResult();
    }
}
