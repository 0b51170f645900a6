/*
 * Calls the scene's equipSlot with this sprite's index and -1 when a touch is released inside its
 * bounds.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class TouchSprite extends org.andengine.c.f.e {
   private final int index;
   final AccessoryShopScene scene;
   TouchSprite(AccessoryShopScene scene, float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBuffer, int index) {
      super(x, y, region, vertexBuffer);
      this.scene = scene;
      this.index = index;
   }

   @Override
   public final boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
      switch(event.e()) {
      case MotionEvent.ACTION_UP:
         // Bounds are exclusive: with g of 64, a release at localX 0 or 64 is ignored. Every event
         // still returns true.
         if (localX > 0.0F && localX < this.g && localY > 0.0F && localY < this.h) {
            this.scene.equipSlot(this.index, -1);
         }
      default:
         return true;
      }
   }
}
