/*
 * Builds and shows the dialog telling the player that low-memory mode is on. showScene posts it to
 * the UI thread only when the activity's testStartupCrash flag is set, after deleting the startup
 * marker row.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class LowMemoryWarningRunnable implements Runnable {
    final SceneManager manager;

    LowMemoryWarningRunnable(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void run() {
        AlertDialog dialog = new AlertDialog.Builder(manager.activity).create();
        dialog.setTitle("Low Memory Mode Enabled");
        dialog.setMessage("A failed startup was detected which is usually caused by low memory conditions.  Graphics quality has been reduced to try to allow the game to play on this device.  Low memory mode can be switched on/off from the Game Settings bubble on the settings screen.");
        dialog.setButton("Close", new LowMemoryDismissListener(manager));
        dialog.show();
    }
}
