package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.g.b_2;

/**
 * Plain settings holder; texture and font start null, and all flags start false.
 */
public final class SceneObjectConfig
{
  public String text;
  public org.andengine.c.f.e texture;
  public float rotation;
  public float width;
  public float height;
  public float paddingX;
  public float paddingY;
  public float scale;
  public boolean visible;
  public boolean locked = false;
  public boolean hidden = false;
  public float alpha = 0.0F;
  public boolean enabled = false;
  public b_2 font = null;

  SceneObjectConfig() {
    this.texture = null;
  }
}
