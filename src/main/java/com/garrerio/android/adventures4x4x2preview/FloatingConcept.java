package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;

/**
 * A concept sprite with its own upward speed. It only moves while rising is set.
 */
final class FloatingConcept
{
  boolean rising;
  org.andengine.c.f.e sprite;
  final CreditsScene scene;
  Vector2 velocity;
  
  FloatingConcept(CreditsScene scene, org.andengine.c.f.e sprite)
  {
	  this.scene = scene;
	  
    this.rising = false;
    
    this.sprite = sprite;
    // The y component is subtracted from the sprite's y on each tick.
    velocity = new Vector2(0,scene.randomSpeed());
  }
}
