// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.a), given four values. No
// particle is made.
package org.andengine.c.b.c;

public class a implements org.andengine.c.b.b.f {

	private final float[] values;

	public a(final float p0, final float p1, final float p2, final float p3) {
		this.values = new float[] { p0, p1, p2, p3 };
	}
}
