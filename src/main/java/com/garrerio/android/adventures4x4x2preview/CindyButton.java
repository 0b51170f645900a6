/*
 * A main-menu touch area that switches the driver to character 1 (Cindy) on release. It shows a
 * toast only when the choice changes.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class CindyButton extends org.andengine.c.c.b {
   final MainMenuScene2 scene;
   CindyButton(MainMenuScene2 scene, float x, float width, float height, org.andengine.opengl.d.e vertexBuffer) {
      super(x, 0.0F, width, height, vertexBuffer);
      this.scene = scene;
   }

   @Override
   public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
      switch(event.e()) {
      case MotionEvent.ACTION_UP:
         // Tapping the character already chosen does nothing. Returning true consumes every event,
         // including those that are not releases.
         if(((Adventures4x4Activity)this.scene.activity).character != 1) {
            this.scene.activity.runOnUiThread(new CindyToastRunnable(this));
            this.scene.setCharacter(1);
         }
      default:
         return true;
      }
   }
}
