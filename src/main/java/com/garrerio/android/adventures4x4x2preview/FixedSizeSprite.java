/*
 * Sprite placed at (0, 0) whose constructor and a() both copy dU and dV into the dX/dY, eb/ec and
 * ef/eg pairs. a(pX, pY) always answers false, a(camera) always answers true, and f_() returns
 * g(dU, dV).
 */
package com.garrerio.android.adventures4x4x2preview;

public abstract class FixedSizeSprite extends org.andengine.c.e.d {
    public FixedSizeSprite(org.andengine.opengl.b.g vertexBufferObjectManager) {
        super(0.0f, 0.0f, vertexBufferObjectManager);

        resetOrigin();
        resetSecondaryOrigin();
        resetTertiaryOrigin();
    }

    private void resetOrigin() {
        dX = dU;
        dY = dV;
    }

    private void resetSecondaryOrigin() {
        eb = dU;
        ec = dV;
    }

    private void resetTertiaryOrigin() {
        ef = dU;
        eg = dV;
    }

    @Override
    public final void a() {
        // super.a() runs first, so the three copies below overwrite whatever it leaves in those
        // fields.
        super.a();
        resetOrigin();
        resetTertiaryOrigin();
        resetSecondaryOrigin();
    }

    @Override
    public final boolean a(float pX, float pY) {
        return false;
    }

    @Override
    public final boolean a(org.andengine.b.a.b pCamera) {
        return true;
    }

    @Override
    public final float[] f_() {
        return g(dU, dV);
    }
}
