/*
 * Posted to the UI thread during first-time menu setup; it only calls the activity's
 * startBackgroundTask.
 */
package com.garrerio.android.adventures4x4x2preview;

final class ShowMenuRunnable implements Runnable {
    final SceneManager manager;

    ShowMenuRunnable(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void run() {
        ((Adventures4x4Activity) manager.activity).startBackgroundTask();
    }
}
