package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast run on the UI thread; setTrophyChallengeMode posts it when the new mode is nonzero.
 */
final class TrophyModeEnabledToast implements Runnable {
    final SceneManager manager;

    TrophyModeEnabledToast(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void run() {
        Toast.makeText(
                manager.activity,
                "Trophy challenge mode is now enabled - vehicles will be selected for you",
                Toast.LENGTH_LONG).show();
    }
}
