/*
 * Close-button listener for the update notice: a click just cancels that dialog and does nothing
 * else.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener {
    final SceneManager manager;


    UpdateDismissListener(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
