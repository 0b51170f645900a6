/*
 * SidButton posts this to the UI thread so the toast, which needs a Looper thread, appears with
 * the scene's activity as context.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class SidToastRunnable implements Runnable {
   final SidButton button;
   SidToastRunnable(SidButton button) {
      this.button = button;
   }

   @Override
   public final void run() {
      Toast.makeText(this.button.scene.activity, "Sid has taken the wheel", Toast.LENGTH_SHORT).show();
   }
}
