/*
 * Groups the body, sensor and hit shapes, each an array of PolygonPoints.
 */
package com.garrerio.android.adventures4x4x2preview;

public final class PolygonSet {
  PolygonPoints[] bodyShapes;

  PolygonPoints[] sensorShapes;

  PolygonPoints[] hitShapes;
}
