// Stand-in for the engine's math utilities (obfuscated org.andengine.g.h.a), which are not served here.
package org.andengine.g.h;

/**
 * Angle conversions.
 */
public final class a {
	private a() {
	}

	/** Radians to degrees. */
	public static float a(float radians) {
		return radians * (180.0f / (float) Math.PI);
	}

	/** Degrees to radians. */
	public static float b(float degrees) {
		return degrees * ((float) Math.PI / 180.0f);
	}
}
