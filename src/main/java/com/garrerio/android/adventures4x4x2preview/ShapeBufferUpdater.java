/*
 * Buffer callbacks that rewrite a ShapeMeshBase's colour and vertex positions.
 */
package com.garrerio.android.adventures4x4x2preview;

public interface ShapeBufferUpdater extends org.andengine.opengl.d.c {
    void updateColor(ShapeMeshBase shape);

    void updatePositions(ShapeMeshBase shape);
}
