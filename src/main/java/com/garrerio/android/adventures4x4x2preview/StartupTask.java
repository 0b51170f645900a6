package com.garrerio.android.adventures4x4x2preview;

import android.os.AsyncTask;

/**
 * Posts the profile dialog and the inventory query to the UI thread. The byte argument is ignored.
 */
final class StartupTask extends AsyncTask {
    final Adventures4x4Activity activity;

    StartupTask(Adventures4x4Activity a) {
        super();
        activity = a;
    }

    StartupTask(Adventures4x4Activity a, byte b) {
        this(a);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.runOnUiThread(
                new StartupUiRunnable(this));
        return null;
    }
}
