/*
 * Shows a long toast saying the download URI is invalid and points to the settings page, with the
 * level select scene's activity as context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class InvalidUriToast implements Runnable {
    final LevelSelectScene levelSelectScene;

    InvalidUriToast(com.garrerio.android.adventures4x4x2preview.LevelSelectScene settingsScene) {
       this.levelSelectScene = settingsScene;
    }

    @Override
    public final void run() {
       Toast.makeText(this.levelSelectScene.activity, "Download URI is invalid, please change in the settings page", Toast.LENGTH_LONG).show();
    }
 }
