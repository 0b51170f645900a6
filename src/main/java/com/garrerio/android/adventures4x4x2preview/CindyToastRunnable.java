/*
 * CindyButton posts this to the UI thread so the toast is made on a Looper thread, which Toast
 * needs, with the scene's activity as its context.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Shows a short toast.
 */
final class CindyToastRunnable implements Runnable {
   final CindyButton button;
   CindyToastRunnable(CindyButton button) {
      this.button = button;
   }

   @Override
   public final void run() {
      Toast.makeText(this.button.scene.activity, "Cindy has taken the wheel", Toast.LENGTH_SHORT).show();
   }
}
