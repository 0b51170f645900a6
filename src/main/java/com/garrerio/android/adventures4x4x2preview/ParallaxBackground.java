/*
 * Draws a list of ParallaxItem layers, each scrolled by a shared offset. When built with a camera,
 * it recomputes the fast offset whenever the camera's m() changes, scaled by speedFactor and
 * speedMultiplier. Rendering then passes each of the first count layers either the fast or the
 * slow offset, chosen by that item's enabled flag.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint({"WrongCall"})
public final class ParallaxBackground extends org.andengine.c.a_2 {
   float speedMultiplier;
   // Number of layers drawn. It must not exceed layers.size(), or drawing throws
   // IndexOutOfBoundsException.
   int count;
   protected float fastOffset;
   protected float slowOffset;
   final ArrayList layers;
   protected float speedFactor;
   private float baseSpeed;
   private boolean linked;
   private org.andengine.b.a.b source;
   private float lastValue;

   public ParallaxBackground() {
      this.layers = new ArrayList();
      this.speedFactor = 0.2F;
      this.baseSpeed = 0.0F;
      this.linked = false;
      this.speedMultiplier = 1.0F;
   }

   public ParallaxBackground(org.andengine.b.a.b camera) {
      this.layers = new ArrayList();
      this.speedFactor = 0.2F;
      this.baseSpeed = 0.0F;
      this.linked = false;
      this.speedMultiplier = 1.0F;
      this.source = camera;
      this.linked = true;
      this.lastValue = camera.m();
   }

   @Override
   protected final void a(float secondsElapsed) {
      // Example: m() of 500 with speedFactor 0.2 and multiplier 1 gives 100, and after
      // useSlowScroll it gives 50. The no-argument constructor leaves linked false, so this step
      // is skipped.
      if(this.linked && this.lastValue != this.source.m()) {
         this.fastOffset = this.source.m() * this.speedFactor * this.speedMultiplier;
         this.lastValue = this.source.m();
      }

      super.a(secondsElapsed);
   }

   @Override
   public final void a_(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
      super.b(glState, camera);
      float slow = this.slowOffset;
      float fast = this.fastOffset;
      ArrayList items = this.layers;

      for(int index = 0; index < this.count; ++index) {
         ParallaxItem item;
         float speed;
         if(((ParallaxItem)items.get(index)).enabled) {
            item = (ParallaxItem)items.get(index);
            speed = this.baseSpeed;
            item.draw(glState, camera, fast);
         } else {
            item = (ParallaxItem)items.get(index);
            speed = this.baseSpeed;
            item.draw(glState, camera, slow);
         }
      }

   }

   public final void useSlowScroll() {
      this.speedFactor = 0.1F;
   }
}
