package com.garrerio.android.adventures4x4x2preview;

/**
 * The base material and texture default to 1, alpha to 1.0 and the z index to 0.
 */
public final class PolygonData {
  public short baseMaterial = 1;

  public short baseTexture = 1;

  public boolean flipped;

  public int zIndex;

  public VertexData[] parts;

  public float alpha;

  PolygonData(boolean flip) {
    this.flipped = flip;
    this.zIndex = 0;
    this.alpha = 1.0F;
  }
}
