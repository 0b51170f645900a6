// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.g), given three values. No
// particle is made.
package org.andengine.c.b.c;

public class g implements org.andengine.c.b.b.f {

	private final float[] values;

	public g(final float p0, final float p1, final float p2) {
		this.values = new float[] { p0, p1, p2 };
	}
}
