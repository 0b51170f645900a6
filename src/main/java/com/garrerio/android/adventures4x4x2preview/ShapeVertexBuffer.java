package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;

/**
 * Vertex buffer for a shape mesh, three floats per vertex: x, y at offsets 0 and 1 and depth at
 * offset 2.
 */
public final class ShapeVertexBuffer extends org.andengine.opengl.d.b implements ShapeBufferUpdater {
    public ShapeVertexBuffer(org.andengine.opengl.d.e bufferObjectManager, int vertexCount,
            org.andengine.opengl.d.a_2 drawType, org.andengine.opengl.d.a.c vertexBufferAttributes) {
        super(bufferObjectManager, vertexCount, drawType, vertexBufferAttributes);
    }

    @Override
    public final void updateDepth(ShapeMeshBase sm) {
        // Writes every vertex's depth slot with the same z, so one depth applies to the whole
        // shape.
        float[] buffer = this.a_3;
        float z = sm.N().g();
        int vc = sm.resetOrigin().size();

        for (int i = 0; i < vc; i++) {
            buffer[i * 3 + 2] = z;
        }

        // Marks the buffer changed after the writes, so the new values reach the GPU.
        e();
    }

    @Override
    public final void updatePositions(ShapeMeshBase sm) {
        float[] buffer = this.a_3;
        ArrayList<Vertex2> v = sm.resetOrigin();

        // The buffer must hold at least three floats per entry in the vertex list, or this loop
        // runs past its end.
        for (int i = 0, vc = v.size(); i < vc; i++) {
            buffer[i * 3 + 0] = v.get(i).getX();
            buffer[i * 3 + 1] = v.get(i).getY();
        }

        e();
    }
}
