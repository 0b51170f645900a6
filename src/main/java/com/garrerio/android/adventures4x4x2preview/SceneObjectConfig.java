package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.g.b_2;

/**
 * One hint prompt of a trail; the arrow sprite and label start null, and all flags start false.
 */
public final class SceneObjectConfig
{
  public String text;
  public org.andengine.c.f.e arrowSprite;
  public float activateX;
  public float arrowX;
  public float arrowY;
  public float x;
  public float y;
  public float deactivateX;
  public boolean attachedToWorld;
  public boolean shown = false;
  public boolean expired = false;
  public float arrowRotation = 0.0F;
  public boolean hasArrow = false;
  public b_2 label = null;

  SceneObjectConfig() {
    this.arrowSprite = null;
  }
}
