package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Long toast shown when the download URI in the settings page cannot be used.
 */
final class InvalidUriToast implements Runnable {
    final LevelSelectScene settingsScene;

    InvalidUriToast(com.garrerio.android.adventures4x4x2preview.LevelSelectScene settingsScene) {
       this.settingsScene = settingsScene;
    }

    @Override
    public final void run() {
       Toast.makeText(this.settingsScene.activity, "Download URI is invalid, please change in the settings page", Toast.LENGTH_LONG).show();
    }
 }
