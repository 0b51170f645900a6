/*
 * Saves the Offset accessory dragging check box state. It copies the state into the activity's
 * offsetAccessory flag and stores it in ProfileSettingInt under the current profileId.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;

final class OffsetAccessoryListener implements View.OnClickListener {
    final GameOptionsDialogRunnable parent;
    private final CheckBox checkBox;

    OffsetAccessoryListener(GameOptionsDialogRunnable parent, CheckBox checkBox) {
        super();
        this.parent = parent;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        // A new helper and writable database are opened on every click and closed after the single
        // statement.
        SQLiteDatabase db = new GameDatabaseHelper(this.parent.game.activity).getWritableDatabase();
        ((Adventures4x4Activity)this.parent.game.activity).offsetAccessory = this.checkBox.isChecked();
        // Checked writes the 'offsetaccessory' row with value 1; unchecked deletes it, so a
        // missing row means off.
        if(this.checkBox.isChecked()) {
            db.execSQL("INSERT OR REPLACE INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (" + ((Adventures4x4Activity)this.parent.game.activity).profileId + ",\'offsetaccessory\',1)");
        }
        else {
            db.execSQL("DELETE FROM ProfileSettingInt WHERE SettingLabel = \'offsetaccessory\' AND profile_id=" + ((Adventures4x4Activity)this.parent.game.activity).profileId);
        }

        db.close();
    }
}
