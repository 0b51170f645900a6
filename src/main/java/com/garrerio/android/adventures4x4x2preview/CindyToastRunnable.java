package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Shows a short toast; the 0 is Toast.LENGTH_SHORT.
 */
final class CindyToastRunnable implements Runnable {
   final CindyButton button;
   CindyToastRunnable(CindyButton button) {
      this.button = button;
   }

   @Override
   public final void run() {
      Toast.makeText(this.button.scene.activity, "Cindy has taken the wheel", 0).show();
   }
}
