/*
 * Tracks an entity with an adjustable offset. Each update first recentres on the entity's centre
 * plus the current offset, then refreshes an optional VelocityUpdater from its entity. Next it
 * eases the offset toward the target set by setTarget in 0.2 steps, and last it runs the base
 * update. reset stops the easing and zeroes the offset, and the getters let other code read the
 * offset in use.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.c_2;

public final class FollowCamera extends org.andengine.b.a.c {
   /**
    * Optional. When set, its velocity becomes the change in its entity's m() since the previous
    * update.
    */
   VelocityUpdater follower;
   private float offsetX;
   private float offsetY;
   private float targetX;
   private float targetY;
   private c_2 target;
   /**
    * True while the offset is still easing toward targetX and targetY.
    */
   private boolean moving;
   public FollowCamera(float width, float height) {
      super(width, height);
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.targetX = 0.0F;
      this.targetY = 0.0F;
      this.moving = false;
      this.follower = null;
   }

   public final void setTarget(float x, float y) {
      this.moving = true;
      this.targetX = x;
      this.targetY = y;
   }

   @Override
   public final void a(c_2 entity) {
      this.target = entity;
   }

   @Override
   public final void a_(float secondsElapsed) {
      int reached = 0;
      // Centring uses the offset from the previous update, because the easing below runs
      // afterwards.
      this.b();
      if(this.follower != null) {
         VelocityUpdater updater = this.follower;
         if(updater.baseSpeed != updater.entity.m()) {
            // Example: baseSpeed 10 with m() now 12 gives velocity -2 and baseSpeed 12. An
            // unchanged value leaves velocity as it was.
            updater.velocity = updater.baseSpeed - updater.entity.m();
            updater.baseSpeed = updater.entity.m();
         }
      }

      // Ease the offsets toward the target by 0.2 per update
      if(this.moving) {
         if(this.targetX < this.offsetX) {
            this.offsetX -= 0.2F;
            // An overshoot snaps to the target. Example: offset 0 moving toward 0.5 goes 0.2, then
            // 0.4, then 0.6, which is clamped to 0.5.
            if(this.targetX >= this.offsetX) {
               this.offsetX = this.targetX;
               reached = 1;
            }
         } else if(this.targetX > this.offsetX) {
            this.offsetX += 0.2F;
            if(this.targetX <= this.offsetX) {
               this.offsetX = this.targetX;
               reached = 1;
            }
         } else {
            reached = 1;
         }

         // The Y axis can only clear reached. Easing stops once X has reached its target and Y is
         // already equal to its target or has just snapped to it.
         if(this.targetY < this.offsetY) {
            this.offsetY -= 0.2F;
            if(this.targetY < this.offsetY) {
               reached = 0;
            } else {
               this.offsetY = this.targetY;
            }
         } else if(this.targetY > this.offsetY) {
            this.offsetY += 0.2F;
            if(this.targetY <= this.offsetY) {
               this.offsetY = this.targetY;
            } else {
               reached = 0;
            }
         }

         boolean stillMoving;
         if(reached == 0) {
            stillMoving = true;
         } else {
            stillMoving = false;
         }

         this.moving = stillMoving;
      }

      super.a_(secondsElapsed);
   }

   @Override
   public final void b() {
      if(this.target != null) {
         float[] center = this.target.f_();
         this.b(center[0] + this.offsetX, center[1] + this.offsetY);
      }

   }
   public final void reset() {
      this.moving = false;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
   }

   public final float getOffsetX() {
      return this.offsetX;
   }

   public final float getOffsetY() {
      return this.offsetY;
   }
}
