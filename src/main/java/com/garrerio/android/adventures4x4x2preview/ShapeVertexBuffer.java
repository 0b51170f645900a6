package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;

/**
 * Vertex buffer for a shape mesh, three floats per vertex: x, y at offsets 0 and 1 and the packed
 * colour at offset 2.
 */
public final class ShapeVertexBuffer extends org.andengine.opengl.d.b implements ShapeBufferUpdater {
    public ShapeVertexBuffer(org.andengine.opengl.d.e bufferObjectManager, int vertexCount,
            org.andengine.opengl.d.a_2 drawType, org.andengine.opengl.d.a.c vertexBufferAttributes) {
        super(bufferObjectManager, vertexCount, drawType, vertexBufferAttributes);
    }

    @Override
    public final void updateColor(ShapeMeshBase shape) {
        // Writes every vertex's colour slot with the same packed colour, so one colour applies to
        // the whole shape.
        float[] buffer = this.a_3;
        float packedColor = shape.N().g();
        int count = shape.getVertices().size();

        for (int i = 0; i < count; i++) {
            buffer[i * 3 + 2] = packedColor;
        }

        // Marks the buffer changed after the writes, so the new values reach the GPU.
        e();
    }

    @Override
    public final void updatePositions(ShapeMeshBase sm) {
        float[] buffer = this.a_3;
        ArrayList<Vertex2> v = sm.getVertices();

        // The buffer must hold at least three floats per entry in the vertex list, or this loop
        // runs past its end.
        for (int i = 0, vc = v.size(); i < vc; i++) {
            buffer[i * 3 + 0] = v.get(i).getX();
            buffer[i * 3 + 1] = v.get(i).getY();
        }

        e();
    }
}
