/*
 * Posted to the UI thread, it makes the activity's adViewBottom INVISIBLE, which keeps its layout
 * space, unlike GONE.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

final class HideLoadingIndicatorRunnable implements Runnable {
    final SceneManager manager;

    HideLoadingIndicatorRunnable(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void run() {
        ((Adventures4x4Activity) manager.activity).adViewBottom.setVisibility(View.INVISIBLE);
    }
}
