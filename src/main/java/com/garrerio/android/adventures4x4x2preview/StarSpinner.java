package com.garrerio.android.adventures4x4x2preview;

/**
 * New-item star that rotates continuously.
 */
final class StarSpinner extends org.andengine.c.f.e {	
	final BaseTabBar owner;
	
	StarSpinner(BaseTabBar baseTabBar, org.andengine.opengl.c.c.b b, org.andengine.opengl.d.e v) {
		super(0, 0, b, v);
		
		owner = baseTabBar;
	}

	@Override
	protected final void a(float pSecondsElapsed) {
		// spin one degree per update, wrapping once the previous angle reached a full turn
		float previous = dW;
		dW = previous + 1.0f;
		// Because the check uses the old angle, the value reaches 361 for one frame before
		// resetting.
		if (previous >= 360.0f) {
			dW = 0;
		}
		
		super.a(pSecondsElapsed);
	}
}
