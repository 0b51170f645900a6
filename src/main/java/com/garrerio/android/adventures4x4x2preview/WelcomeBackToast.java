/*
 * Shows Welcome back plus the name in field profileId, read when the toast runs on the UI thread
 * rather than when it is posted. profileId 2 uses the third field, so profileId must be a valid
 * index into nameFields.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.EditText;
import android.widget.Toast;

final class WelcomeBackToast implements Runnable {
    final ProfileSaveClickListener saveListener;
    private final EditText[] nameFields;
    private final int profileId;

    WelcomeBackToast(ProfileSaveClickListener profileSaveClickListener, EditText[] editTextFields, int id) {
        saveListener = profileSaveClickListener;
        nameFields = editTextFields;
        profileId = id;
    }

    @Override
    public final void run() {
        Toast.makeText(
                saveListener.activity,
                "Welcome back "
                        + nameFields[profileId].getText()
                        .toString(), Toast.LENGTH_LONG).show();
    }
}
