/*
 * Fills a GL_TRIANGLES mesh with the ear-clipping triangulation of xs/ys; the public constructor
 * uses the STATIC draw type.
 */
package com.garrerio.android.adventures4x4x2preview;

// Colored static mesh in a polygon shape.
public class PolygonMesh extends ShapeMeshBase {
    protected float[] xs;
    protected float[] ys;

    public PolygonMesh(float[] xs, float[] ys, org.andengine.opengl.d.e vboManager) {
        this(xs, ys, vboManager, org.andengine.opengl.d.a_2.STATIC);
    }

    private PolygonMesh(float[] xs, float[] ys, org.andengine.opengl.d.e vboManager, org.andengine.opengl.d.a_2 drawType) {
        super(PolygonTriangulator.triangulate(xs, ys), vboManager, GlDrawMode.GL_TRIANGLES, drawType);
        this.xs = xs;
        this.ys = ys;
        assert this.xs.length == this.ys.length;

        // Runs e() again now that xs and ys are assigned, because the call inside the super
        // constructor ran before they were set.
        e();
    }
}
