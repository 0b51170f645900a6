/*
 * Each a_ call adds velocity × 2 × elapsed seconds to d (velocity 3 over 0.5 s adds 3.0), then
 * zeroes velocity so that it applies only once.
 */
package com.garrerio.android.adventures4x4x2preview;

public final class VelocityUpdater extends org.andengine.c.d.a.d {
    float baseSpeed;
    float velocity;
    org.andengine.b.a.b entity;

    @Override
    public final void a_(float pSecondsElapsed) {
        super.a_(pSecondsElapsed);
        d += velocity * 2.0f * pSecondsElapsed;
        velocity = 0.0f;
    }
}
