/*
 * Textured sprite whose geometry is any vertex list held in a SpriteBufferUpdater. The constructor
 * fills colour and, given a region, texture coordinates before uploading. The b and c draw hooks
 * wrap the base calls with the buffer's a and b calls, and d_ passes the stored GL mode and vertex
 * count to the buffer.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.opengl.b.b_2;
import android.opengl.GLES20;

public class MeshSprite extends org.andengine.c.e.d {
    /**
     * Per vertex: 2 position floats, 4 colour bytes normalised to 0..1, and 2 texture floats. The
     * 4 colour bytes fill one float slot, which gives the five-float stride that
     * SpriteVertexBuffer writes.
     */
    public static final org.andengine.opengl.d.a.c VERTEX_ATTRIBUTES = new org.andengine.opengl.d.a.d(3)
            .a(0, "a_position", 2, GLES20.GL_FLOAT, false)
            .a(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true)
            .a(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false).a();
    protected final SpriteBufferUpdater vertexBuffer;
    protected org.andengine.opengl.c.c.b textureRegion;
    private int vertexCount;
    private int drawMode;

    public MeshSprite(int vertexCount, GlDrawMode drawMode,
                      org.andengine.opengl.c.c.b region, SpriteBufferUpdater buffer) {
        super(0.0f, 0.0f, b_2.a());

        this.drawMode = drawMode.getGlValue();
        textureRegion = region;
        vertexBuffer = buffer;
        this.vertexCount = vertexCount;

        // Texture coordinates are filled before the first upload below; without a region, that
        // pass is skipped.
        if (region != null) {
            l();
            a(region);
            buffer.updateTextureCoords(this);
        }

        // Uploads, writes the colour, then uploads the buffer again.
        e();
        d();
        buffer.e();
        l();
    }

    @Override
    public final void a() {
        super.a();
        a(textureRegion.a());
    }

    @Override
    @Deprecated
    public final boolean a(float pX, float pY) {
        throw new org.andengine.g.g.b();
    }

    public final org.andengine.opengl.c.c.b getTextureRegion() {
        return textureRegion;
    }

    @Override
    protected final void b(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
        super.b(pGLState, pCamera);
        textureRegion.a().d(pGLState);
        vertexBuffer.a(pGLState, m);
    }

    @Override
    protected final void c(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera) {
        // Order mirrors b: here the buffer call goes before the base call, and in b it goes after.
        vertexBuffer.b(pGLState, m);
        super.c(pGLState, pCamera);
    }

    @Override
    protected final void d() {
        vertexBuffer.updateColor(this);
    }

    @Override
    protected final void d_() {
        vertexBuffer.a(drawMode, vertexCount);
    }

    @Override
    protected final void e() {
        vertexBuffer.upload();
    }

    @Override
    public final org.andengine.opengl.d.c f() {
        return vertexBuffer;
    }
}
