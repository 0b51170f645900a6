/*
 * Calls showRatingPrompt on the scene's activity when a touch is released and the superclass touch
 * handler has not already claimed the event.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class ActivityButton extends org.andengine.c.f.e {
   final MainMenuScene2 scene;
   ActivityButton(MainMenuScene2 scene, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer) {
      super(x, y, region, vertexBuffer);
      this.scene = scene;
   }

   @Override
   public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
      // Returns true whatever happens, so every event reaching this sprite counts as handled.
      if(!super.a(event, localX, localY)) {
         switch(event.e()) {
         case MotionEvent.ACTION_UP:
            ((Adventures4x4Activity)this.scene.activity).showRatingPrompt();
         default:
         }
      }

      return true;
   }
}
