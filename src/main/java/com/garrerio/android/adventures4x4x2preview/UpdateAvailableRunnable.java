/*
 * Builds and shows the full-version notice, with a Close button wired to UpdateDismissListener.
 * Because it creates a dialog, showScene posts it through runOnUiThread during first-time menu
 * setup.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class UpdateAvailableRunnable implements Runnable {
    final SceneManager manager;

    UpdateAvailableRunnable(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void run() {
        AlertDialog dialog = new AlertDialog.Builder(manager.activity).create();
        dialog.setTitle("Update available");
        dialog.setMessage("The full version of 4x4 Adventures 2 has been released (free download).  Press the link on the home page to head to the download page to get your hands on more levels and more fun.");
        dialog.setButton("Close", new UpdateDismissListener(manager));
        dialog.show();
    }
}
