// Stand-in for the engine's ScreenOrientation (org.andengine.b.c.e).
package org.andengine.b.c;

public enum e {
	/**
	 * AndEngine also has portrait and sensor orientations; only this one exists here.
	 */
	LANDSCAPE_FIXED
}
