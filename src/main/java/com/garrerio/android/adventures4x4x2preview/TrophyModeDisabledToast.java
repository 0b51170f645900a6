package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast run on the UI thread; setTrophyChallengeMode posts it when the new mode is 0.
 */
final class TrophyModeDisabledToast implements Runnable {
    final SceneManager manager;

    TrophyModeDisabledToast(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void run() {
        Toast.makeText(
                manager.activity,
                "Trophy challenge mode is now disabled - you can drive any vehicle you like",
                Toast.LENGTH_LONG).show();
    }
}
