/*
 * Handles the Quit button: stops and releases the title music, clears the field, then finishes the
 * activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {
   final QuitDialogRunnable parent;
   QuitClickListener(QuitDialogRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((Adventures4x4Activity)this.parent.scene.activity).titleMusic.stop();
      ((Adventures4x4Activity)this.parent.scene.activity).titleMusic.release();
      ((Adventures4x4Activity)this.parent.scene.activity).titleMusic = null;
      this.parent.scene.activity.finish();
   }
}
