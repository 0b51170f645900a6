/*
 * Keeps a shape in step with a Box2D body on each update, copying the body's scaled position less
 * the stored offsets and, when the flag is set, the body's angle.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.c.e.a;

public final class BodySprite extends org.andengine.d.a.a.b {
   private final float offsetX;
   private final float offsetY;
   public BodySprite(a shape, Body body, float offsetX, float offsetY) {
      super(shape, body, true, (byte)0);
      this.offsetX = offsetX;
      this.offsetY = offsetY;
   }

   @Override
   public final void a_(float secondsElapsed) {
      org.andengine.c.e.b shape = this.a_3;
      Body body = this.b;
      if(this.e) {
         Vector2 position = body.getPosition();
         float ratio = this.g;
         // Example: body at (2, 3), g 32, c and d 16, offsets (4, 0) give (2*32-16-4, 3*32-16-0) =
         // (44, 80).
         shape.d(position.x * ratio - this.c - this.offsetX, position.y * ratio - this.d - this.offsetY);
      }

      if(this.f) {
         // Box2D gives the angle in radians, and it passes through a.a before reaching the shape.
         shape.e(org.andengine.g.h.a.a(body.getAngle()));
      }

   }
}
