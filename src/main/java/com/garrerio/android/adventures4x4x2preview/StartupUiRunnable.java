package com.garrerio.android.adventures4x4x2preview;

final class StartupUiRunnable implements Runnable {
    final StartupTask task;

    StartupUiRunnable(StartupTask startupTask) {
        task = startupTask;
    }

    @Override
    public final void run() {
        // Dialog 0 is the one ProfileSaveClickListener removes.
        task.activity.showDialog(0);
        // The menus exist by now, so the answer can unlock them.
        Adventures4x4Activity.refreshInventory(task.activity);
    }
}
