/*
 * When run, acts on LevelScene.phase. Phase 6 starts a scene transition with true, phases 1 and 3
 * toggle pause, and any other phase does nothing.
 */
package com.garrerio.android.adventures4x4x2preview;

final class DeferredStateRunnable implements Runnable {
    final LevelScene game;

    DeferredStateRunnable(LevelScene game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        if(this.game.phase == 6) {
            this.game.startSceneTransition(true);
        }
        else {
            if(this.game.phase != 1) {
                if(this.game.phase != 3) {
                    return;
                }
            }

            this.game.togglePause();
            return;
        }
    }
}
