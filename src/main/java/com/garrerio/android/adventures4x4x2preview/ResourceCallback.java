/*
 * Handles a LevelScene result in one of two ways. Each outcome passes the hud to the owner's c,
 * restores the phase saved at creation and reapplies visibility. It then posts a success or
 * failure task carrying the path to the UI thread.
 */
package com.garrerio.android.adventures4x4x2preview;

final class ResourceCallback implements org.andengine.c.h.b {
   private final String fileName;
   final LevelScene owner;
   private final int previousPhase;
   ResourceCallback(LevelScene owner, int previousPhase, String fileName) {
      this.owner = owner;
      this.previousPhase = previousPhase;
      this.fileName = fileName;
   }

   @Override
   public final void a(String path) {
      this.owner.c(this.owner.hud);
      // The phase is restored before applyStateVisibility so visibility reflects the earlier
      // phase.
      this.owner.phase = this.previousPhase;
      this.owner.applyStateVisibility();
      this.owner.activity.runOnUiThread(new ScreenshotSuccessTask(this, path, this.fileName));
   }

   @Override
   public final void b(String path) {
      this.owner.c(this.owner.hud);
      this.owner.phase = this.previousPhase;
      this.owner.applyStateVisibility();
      this.owner.activity.runOnUiThread(new ScreenshotFailureTask(this, path));
   }
}
