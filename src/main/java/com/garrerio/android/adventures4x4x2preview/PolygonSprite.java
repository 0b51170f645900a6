/*
 * Builds a MeshSprite from outline coordinates. The x and y arrays become Vector2 points, the
 * shared static triangulator's a returns a point list, and each listed point takes five floats in
 * a new buffer drawn as GL_TRIANGLES. The caller's arrays are kept in xValues and yValues.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.andengine.d.a.a.a.a.a;

public class PolygonSprite extends MeshSprite {
    static final boolean assertionsDisabled = !PolygonSprite.class.desiredAssertionStatus();
    /**
     * Static, so every PolygonSprite shares this one instance.
     */
    protected static a triangulator = new a();
    protected float[] xValues;
    protected float[] yValues;

    public PolygonSprite(float[] vertexX, float[] vertexY,
                         org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e bufferObjectManager) {
        this(vertexX, vertexY, region, bufferObjectManager,
                org.andengine.opengl.d.a_2.STATIC);
    }

    private PolygonSprite(float[] vertexX, float[] vertexY,
                          org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e bufferObjectManager,
                          org.andengine.opengl.d.a_2 drawType) {
        this(createVertexData(vertexX, vertexY), region,
                bufferObjectManager, drawType);

        if (!assertionsDisabled && xValues.length != yValues.length) {
            throw new AssertionError();
        } else {
            // The fields hold the caller's own arrays, not the list from triangulator.a; that list
            // lives only in the buffer.
            xValues = vertexX;
            yValues = vertexY;
        }
    }

    private PolygonSprite(float[] pBufferData, org.andengine.opengl.c.c.b region,
                          org.andengine.opengl.d.e bufferObjectManager, org.andengine.opengl.d.a_2 drawType) {
        // length/5 is integer division, so the float multiply and the cast leave it unchanged: 6
        // listed points give a 30-float buffer and 6 vertices.
        super((int) (pBufferData.length / 5 * 1.0F),
                GlDrawMode.GL_TRIANGLES, region,
                new SpriteVertexBuffer(bufferObjectManager, pBufferData,
                        (int) (pBufferData.length / 5 * 1.0F),
                        drawType, VERTEX_ATTRIBUTES));
    }

    private static float[] createVertexData(float[] vertexX, float[] vertexY) {
        List pTriangleVertices = triangulator.a(toVectors(vertexX, vertexY));
        float[] result = new float[pTriangleVertices.size() * 5];
        fillVertexArray(pTriangleVertices, result);
        return result;
    }

    /**
     * With assertions off, unequal lengths are not caught: a shorter yValues throws
     * ArrayIndexOutOfBoundsException, and a longer one has its tail ignored.
     */
    private static List toVectors(float[] xValues, float[] yValues) {
        if (!assertionsDisabled && xValues.length != yValues.length) {
            throw new AssertionError();
        }

        ArrayList result = new ArrayList(xValues.length);

        for (int i = 0; i < xValues.length; i++) {
            result.add(new Vector2(xValues[i], yValues[i]));
        }

        return result;
    }

    private static void fillVertexArray(List vectors, float[] targetBuffer) {
        int i = 0;

        for (Vector2 v : (List<Vector2>) vectors) {
            // Only x and y are set. Slots 2 to 4 stay 0 until MeshSprite's constructor writes the
            // colour and, given a region, the texture coordinates.
            targetBuffer[i * 5 + 0] = v.x;
            targetBuffer[i * 5 + 1] = v.y;
            i++;
        }
    }
}
