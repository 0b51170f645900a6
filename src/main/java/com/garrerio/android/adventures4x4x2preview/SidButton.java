/*
 * A main-menu touch area that switches the driver to character 0 (Sid) on release. It shows a
 * toast only when the choice changes.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class SidButton extends org.andengine.c.c.b {
   final MainMenuScene2 scene;
   SidButton(MainMenuScene2 scene, float x, float y, float width, float height, org.andengine.opengl.d.e vertexBuffer) {
      super(x, y, width, height, vertexBuffer);
      this.scene = scene;
   }

   @Override
   public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
      switch(event.e()) {
      case MotionEvent.ACTION_UP:
         // Tapping the character already chosen does nothing. Returning true consumes every event,
         // including those that are not releases.
         if(((Adventures4x4Activity)this.scene.activity).character != 0) {
            this.scene.activity.runOnUiThread(new SidToastRunnable(this));
            this.scene.setCharacter(0);
         }
      default:
         return true;
      }
   }
}
