/*
 * Maps each draw mode to its OpenGL ES constant, 0 to 6. The declaration order differs, so use
 * getGlValue, not ordinal.
 */
package com.garrerio.android.adventures4x4x2preview;

public enum GlDrawMode {
    GL_POINTS(0),
    GL_LINE_STRIP(3),
    GL_LINE_LOOP(2),
    GL_LINES(1),
    GL_TRIANGLE_STRIP(5),
    GL_TRIANGLE_FAN(6),
    GL_TRIANGLES(4);

    private final int glValue;

    private GlDrawMode(int value) {
        glValue = value;
    }

    public final int getGlValue() {
        return this.glValue;
    }
}
