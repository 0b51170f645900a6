/*
 * Holds one shape's outline as an array of libGDX Vector2 points.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;

public final class PolygonPoints {
  Vector2[] points;
}
