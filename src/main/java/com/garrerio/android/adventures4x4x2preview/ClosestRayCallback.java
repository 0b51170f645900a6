/*
 * During a Box2D ray cast, finds the hit closest to the owner's anchor position among fixtures
 * flagged as winch pole or terrain. It writes that point, its distance and its BodyData into
 * fields of the owning LevelScene.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/**
 * Raycast callback that keeps the nearest winch pole or terrain fixture.
 */
final class ClosestRayCallback implements RayCastCallback {
   final LevelScene owner;
   ClosestRayCallback(LevelScene owner) {
      this.owner = owner;
   }

   @Override
   public final float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
      if(fixture.getUserData() != null) {
         float distance = point.dst(this.owner.getAnchorPosition());
         // User data that is not a BodyData would throw ClassCastException here.
         BodyData data = (BodyData)fixture.getUserData();
         // hitFraction holds a distance, not a fraction. The caller must set it above any possible
         // distance before the cast, or no hit replaces it.
         if((data.isWinchPole || data.isTerrain) && this.owner.hitFraction > distance) {
            this.owner.hitFraction = distance;
            this.owner.anchorPoint.x = point.x;
            this.owner.anchorPoint.y = point.y;
            this.owner.contactData = data;
         }
      }

      // Returning 1 lets Box2D continue without shortening the ray, so every fixture is reported
      // and the nearest one is picked here rather than by hit order.
      return 1.0F;
   }
}
