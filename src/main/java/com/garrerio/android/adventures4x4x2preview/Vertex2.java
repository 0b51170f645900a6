/*
 * Immutable 2D point created only through fromArrays, which pairs x and y by index;
 * ShapeVertexBuffer copies getX and getY into its buffer.
 */
package com.garrerio.android.adventures4x4x2preview;

public final class Vertex2 {
    private static final boolean assertionsDisabled = !ShapeMeshBase.class.desiredAssertionStatus();
    private float x;
    private float y;

    private Vertex2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    protected static Vertex2[] fromArrays(float[] xValues, float[] yValues) {
        // This check runs only with assertions on; otherwise xValues of length 3 with yValues of
        // length 2 throw ArrayIndexOutOfBoundsException at index 2.
        if (!assertionsDisabled && xValues.length != yValues.length) {
            throw new AssertionError();
        }

        Vertex2[] result = new Vertex2[xValues.length];

        for (int i = 0; i < xValues.length; i++) {
            result[i] = new Vertex2(xValues[i], yValues[i]);
        }

        return result;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }
}
