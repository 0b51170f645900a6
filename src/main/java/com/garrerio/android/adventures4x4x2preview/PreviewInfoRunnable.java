/*
 * Builds and shows a dialog explaining that this is a preview of the free full game, with one
 * button handled by DialogCancelListener2. Android needs a Looper thread to create a dialog, so
 * this must run on the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class PreviewInfoRunnable implements Runnable {
   final Adventures4x4Activity activity;
   PreviewInfoRunnable(Adventures4x4Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      AlertDialog dialog = builder.create();
      dialog.setTitle("4x4 Adventures Preview Info");
      dialog.setMessage("This version of 4x4 Adventures 2 is a preview of the full game which is now available (free download).  Use the link on the title screen to go to the download page to get your hands on loads more fun levels.\n\n");
      dialog.setButton("Return to the Fun", new DialogCancelListener2(this));
      dialog.show();
   }
}
