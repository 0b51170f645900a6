package com.garrerio.android.adventures4x4x2preview;

/**
 * Screenshot result handler that restores the scene, then reports on the UI thread.
 */
final class ResourceCallback implements org.andengine.c.h.b {
   private final String label;
   final LevelScene owner;
   private final int slot;
   ResourceCallback(LevelScene owner, int slot, String label) {
      this.owner = owner;
      this.slot = slot;
      this.label = label;
   }

   @Override
   public final void a(String path) {
      // The entity layer is restored and the phase set back before the dialog runs, on both
      // success and failure.
      this.owner.c(this.owner.hud);
      this.owner.phase = this.slot;
      this.owner.applyStateVisibility();
      this.owner.activity.runOnUiThread(new ScreenshotSuccessTask(this, path, this.label));
   }

   @Override
   public final void b(String path) {
      this.owner.c(this.owner.hud);
      this.owner.phase = this.slot;
      this.owner.applyStateVisibility();
      this.owner.activity.runOnUiThread(new ScreenshotFailureTask(this, path));
   }
}
