/*
 * Click listener covering slots 0 to 7. For each slot flagged in nameChanged, it writes that
 * field's text to the Profile row whose profile_id is the slot index, then it removes dialog 0.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

/**
 * Saves the edited name of every profile slot whose name changed. Both arrays must hold at least 8 entries.
 */
final class ProfileNameSaveListener
  implements View.OnClickListener
{
  final Adventures4x4Activity activity;
  private final boolean[] nameChanged;
  private final EditText[] nameFields;
  
  ProfileNameSaveListener(Adventures4x4Activity activity, boolean[] nameChanged, EditText[] fields)
  {
    this.activity = activity;
    
    this.nameChanged = nameChanged;
    nameFields = fields;
  }
  
  @Override
  public final void onClick(View view)
  {
    for (int i = 0; i < 8; i++) {
      if (nameChanged[i])
      {
        // A database is opened and closed for each changed slot, so no handle stays open between
        // iterations.
        SQLiteDatabase database = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
        
        // Single quotes are doubled so an apostrophe in the name stays inside the quoted SQL
        // literal.
        database.execSQL("UPDATE Profile SET player_name='" + nameFields[i].getText().toString().replace("'", "''") + "'" + " WHERE profile_id='" + i + "';");
        
        database.close();
      }
    }
    // Runs even when no name changed.
    activity.removeDialog(0);
  }
}
