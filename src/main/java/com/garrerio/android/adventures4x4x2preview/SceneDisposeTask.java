/*
 * Runnable that calls S, hud.c and V on scene.messageSprite, then nulls it. A second run would
 * throw on the null sprite.
 */
package com.garrerio.android.adventures4x4x2preview;

final class SceneDisposeTask implements Runnable {

    final LevelScene scene;

    SceneDisposeTask(LevelScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        this.scene.messageSprite.S();
        this.scene.hud.c(this.scene.messageSprite);
        this.scene.messageSprite.V();
        this.scene.messageSprite = null;
    }
}
