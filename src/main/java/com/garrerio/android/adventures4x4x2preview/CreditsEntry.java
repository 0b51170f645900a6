/*
 * Holds one credits line for CreditsScene: the display object, the x and y it was placed at, and a
 * kind of 0 for a b_2 entity or 1 for an org.andengine.c.f.e.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.g.b_2;

final class CreditsEntry
{
  Object entity;
  float x;
  float y;
  /**
   * CreditsScene checks for 1 to pass the activity's scaleFactor.
   */
  int kind;
  final CreditsScene scene;
  
  CreditsEntry(CreditsScene scene, b_2 entity)
  {
	  this.scene = scene;
	  
    this.entity = entity;
    this.kind = 0;
  }
  
  CreditsEntry(CreditsScene scene, org.andengine.c.f.e entity)
  {
	  this.scene = scene;
	  
    this.entity = entity;
    this.kind = 1;
  }
}
