/*
 * Base for meshes drawn from a vertex list through a ShapeVertexBuffer. The constructor sizes the
 * buffer, then calls e(), d() and l() in that order. The e and d overrides forward to the buffer's
 * updatePositions and updateColor. d_ hands the buffer the GL value of the draw mode and the
 * vertex count.
 */
package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;
import android.opengl.GLES20;

public abstract class ShapeMeshBase extends FixedSizeSprite {
    public static final org.andengine.opengl.d.a.c vertexAttributes;
    protected final ShapeBufferUpdater buffer;
    protected ArrayList vertices;
    protected GlDrawMode drawMode;
    protected int vertexCount;

    static {
        // The layout is a 2-float position followed by a normalized 4-byte colour.
        vertexAttributes = new org.andengine.opengl.d.a.d(2).a(0, "a_position", 2, GLES20.GL_FLOAT, false).a(1, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true).a();
    }

    protected ShapeMeshBase(ArrayList vertices, org.andengine.opengl.d.e vboManager, GlDrawMode drawMode, org.andengine.opengl.d.a_2 drawType) {
        super(org.andengine.opengl.b.a_2.a());
        this.drawMode = drawMode;
        this.vertices = vertices;
        // Three per vertex matches the 12-byte layout in the static block: two floats for position
        // plus four colour bytes. For example, 6 vertices give a vertexCount of 18. vertices must
        // be non-null.
        this.vertexCount = (int) (3.0f * vertices.size());
        // PolygonMesh.vertexAttributes is this class's own static field, reached through the
        // subclass.
        this.buffer = new ShapeVertexBuffer(vboManager, this.vertexCount, drawType, PolygonMesh.vertexAttributes);
        e();
        d();
        l();
    }

    protected final ArrayList getVertices() {
        return this.vertices;
    }

    @Override
    protected final void b(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        super.b(glState, camera);
        this.buffer.a(glState, this.m);
    }

    @Override
    protected final void c(org.andengine.opengl.util.e glState, org.andengine.b.a.b camera) {
        this.buffer.b(glState, this.m);
        super.c(glState, camera);
    }

    @Override
    protected final void d() {
        this.buffer.updateColor(this);
    }

    @Override
    protected final void d_() {
        this.buffer.a(this.drawMode.getGlValue(), this.vertices.size());
    }

    @Override
    protected final void e() {
        this.buffer.updatePositions(this);
    }

    @Override
    public final org.andengine.opengl.d.c f() {
        return this.buffer;
    }
}
