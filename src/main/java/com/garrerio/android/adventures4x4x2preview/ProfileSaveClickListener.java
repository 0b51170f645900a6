/*
 * Saves edited profile names, makes the chosen profile active and reloads every scene for it.
 * Names are written for indices 0 to 7 whose flag is set, then the System table's ActiveProfile
 * row is updated. The database closes before the toast is posted and before the activity's
 * profileId, dialog 0 and scenes are updated.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

final class ProfileSaveClickListener implements View.OnClickListener {
    private final boolean[] dirtyFlags;
    private final EditText[] nameFields;
    private final int profileId;
    final Adventures4x4Activity activity;

    ProfileSaveClickListener(Adventures4x4Activity a, boolean[] dirty, EditText[] editTextFields, int id) {
        activity = a;
        dirtyFlags = dirty;
        nameFields = editTextFields;
        profileId = id;
    }

    @Override
    public final void onClick(View view) {
        SQLiteDatabase db = new GameDatabaseHelper(activity.getBaseContext())
                .getWritableDatabase();

        for (int i = 0; i < 8; i++) {
            if (dirtyFlags[i]) {
                String name = nameFields[i].getText().toString();

                // Single quotes are doubled for SQL, so O'Neil is written as 'O''Neil'; row i gets
                // field i's text.
                db.execSQL("UPDATE Profile SET player_name='"
                        + name.replace("'", "''") + "' WHERE profile_id='"
                        + i + "';");
            }
        }

        db.execSQL("UPDATE System SET Value='" + profileId
                + "' WHERE key='ActiveProfile';");
        db.close();
        activity.runOnUiThread(
                new WelcomeBackToast(this, nameFields, profileId));

        activity.profileId = profileId;
        activity.removeDialog(0);
        activity.gameManager.reloadScenes();
    }
}
