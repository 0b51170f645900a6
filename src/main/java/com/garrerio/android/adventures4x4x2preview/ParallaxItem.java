/*
 * Draws one pair of layers as alternating tiles across the view, shifted by the scroll value that
 * ParallaxBackground passes in.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.e.a;

public final class ParallaxItem {
   final a nearLayer;
   final a farLayer;
   final boolean enabled;
   final float width;
   final float factor;
   private float offsetX;
   private float offsetY;
   /**
    * offsetX is not a position. draw divides it by the camera's r() to get the scale, and
    * nearLayer's i() sets the tile step for both layers.
    */
   public ParallaxItem(a nearLayer, a farLayer, float offsetX) {
      this.factor = 1.0F;
      this.nearLayer = nearLayer;
      this.farLayer = farLayer;
      this.enabled = true;
      this.width = nearLayer.i();
      this.offsetX = offsetX;
      this.offsetY = 0.0F;
   }

   public final void draw(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera, float scroll) {
      glState.g();
      // The camera must be a FollowCamera, or this cast throws ClassCastException.
      float scale = this.offsetX / ((FollowCamera)camera).r();
      glState.i();
      glState.a(camera.m() - scroll * scale, camera.n());
      glState.a(scale, scale, 1);
      glState.a(0.0F - this.width - 1.0F, this.offsetY);
      boolean drawFar = true;
      // Draws five tiles, far, near, far, near, far, because the counter (4, 3, 2, 1, 0) is
      // checked only after each draw. Tiles start one width plus one unit to the left and step by
      // width minus one, so neighbours overlap by one unit.
      int remaining = 4;

      // Tile the two layers alternately side by side
      while(true) {
         if(drawFar) {
            this.farLayer.a(glState, camera);
         } else {
            this.nearLayer.a(glState, camera);
         }

         if(drawFar) {
            drawFar = false;
         } else {
            drawFar = true;
         }

         glState.a(this.width - 1.0F, 0.0F);
         int next = remaining - 1;
         if(remaining <= 0) {
            glState.h();
            return;
         }

         remaining = next;
      }
   }
}
