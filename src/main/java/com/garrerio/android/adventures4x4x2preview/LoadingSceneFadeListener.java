/*
 * When the handler LoadingScene registered calls back, this passes that handler to scene.b and
 * then asks the game manager to show the scene's stored mode.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class LoadingSceneFadeListener implements a {
    final LoadingScene scene;

    LoadingSceneFadeListener(LoadingScene loadingScene) {
        scene = loadingScene;
    }

    @Override
    public final void a(org.andengine.b.b.c.b pTimerHandler) {
        scene.b(pTimerHandler);
        ((Adventures4x4Activity) scene.activity).gameManager
                .showScene(scene.mode);
    }
}
