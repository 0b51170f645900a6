// Stand-in for the engine's colour (obfuscated org.andengine.g.e.a), which is not served here.
package org.andengine.g.e;

/**
 * An RGBA colour with components from 0 to 1.
 */
public class a {
	/** White. */
	public static final a E = new a(1.0f, 1.0f, 1.0f);

	private final float red;
	private final float green;
	private final float blue;
	private final float alpha;

	public a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = 1.0f;
	}

	/** Packed as an Android colour int: alpha, red, green, blue. */
	public final int f() {
		return (component(alpha) << 24) | (component(red) << 16) | (component(green) << 8) | component(blue);
	}

	/** Packed for a vertex buffer: the bytes alpha, blue, green, red read as a float. */
	public final float g() {
		return Float.intBitsToFloat(((component(alpha) << 24) | (component(blue) << 16) | (component(green) << 8) | component(red)) & 0xFEFFFFFF);
	}

	private static int component(float value) {
		return (int) (value * 255.0f) & 0xFF;
	}
}
