package com.garrerio.android.adventures4x4x2preview;

/**
 * Scale factors default to 1 and density to 1.0; count starts at 0 until parts are filled.
 */
public final class PolygonData {
  public short scaleX = 1;

  public short scaleY = 1;

  public boolean flipped;

  public int count;

  public VertexData[] parts;

  public float density;

  PolygonData(boolean flip) {
    this.flipped = flip;
    this.count = 0;
    this.density = 1.0F;
  }
}
