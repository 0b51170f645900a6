/*
 * Opens the store page through the scene when a touch release is not claimed by the superclass
 * handler, which also marks the game rated. Every event is reported as handled.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class RateButton2 extends org.andengine.c.f.e {
   final MainMenuScene2 scene;
   RateButton2(MainMenuScene2 scene, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer) {
      super(x, y, region, vertexBuffer);
      this.scene = scene;
   }

   @Override
   public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
      if(!super.a(event, localX, localY)) {
         switch(event.e()) {
         case MotionEvent.ACTION_UP:
            this.scene.openStorePage();
         default:
         }
      }

      return true;
   }
}
