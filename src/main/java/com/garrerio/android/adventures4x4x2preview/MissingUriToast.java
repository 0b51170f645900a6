/*
 * Shows a long toast saying no download URI has been set in the settings page, with the level
 * select scene's activity as context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class MissingUriToast implements Runnable {
    final LevelSelectScene levelSelectScene;

    MissingUriToast(com.garrerio.android.adventures4x4x2preview.LevelSelectScene settingsScene) {
       this.levelSelectScene = settingsScene;
    }

    @Override
    public final void run() {
       Toast.makeText(this.levelSelectScene.activity, "Download URI has not been set up in the settings page", Toast.LENGTH_LONG).show();
    }
 }
