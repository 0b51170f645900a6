/*
 * Closes the quit dialog when its Back to game button is pressed. cancel() works even though the
 * dialog was built non-cancelable.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
   final QuitDialogRunnable parent;
   CancelClickListener(QuitDialogRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
