package com.garrerio.android.adventures4x4x2preview;

import org.andengine.g.f.a;

/**
 * Vertex buffer with five floats per vertex: x, y, the packed colour and the u, v texture
 * coordinates.
 */
public final class SpriteVertexBuffer extends org.andengine.opengl.d.b implements SpriteBufferUpdater {
    private final int vertexCount;

    public SpriteVertexBuffer(org.andengine.opengl.d.e bufferObjectManager, float[] bufferData,
                              int vertexCount, org.andengine.opengl.d.a_2 drawType,
                              org.andengine.opengl.d.a.c vertexBufferAttributes) {
        super(bufferObjectManager, bufferData, drawType, vertexBufferAttributes);
        this.vertexCount = vertexCount;
    }

    @Override
    public final void updateColor(MeshSprite s) {
        float[] buffer = this.a_3;

        final float packedColor = s.N().g();
        for (int i = 0; i < vertexCount; i++) {
            // For example, vertex 3 starts at index 15 and its colour is at index 17.
            final int baseIndex = i * 5;
            buffer[baseIndex + 2] = packedColor;
        }

        e();
    }

    @Override
    public final void updateTextureCoords(MeshSprite s) {
        float[] buffer = this.a_3;

        org.andengine.opengl.c.c.b region = s.getTextureRegion();
        float rw = region.b();
        float rh = region.c();

        int size = vertexCount;
        float minU = 0.0f;
        float minV = 0.0f;
        // u = x / width * 2, so a point at x = 64 in a region 64 wide gets u = 2 and the texture
        // repeats twice across that width.
        float maxU = 2.0f;
        float maxV = maxU;

        // Texture coordinates follow each vertex position, scaled by the region size
        for (int i = 0; i < size; i++) {
            final int baseIndex = i * 5;
            float px = buffer[baseIndex + 0];
            float py = buffer[baseIndex + 1];

            buffer[baseIndex + 3] = (px - minU) / rw * maxU;
            buffer[baseIndex + 4] = (py - minV) / rh * maxV;
        }

        a.a("v ---");

        e();
    }

    @Override
    public final void upload() {
        e();
    }
}
