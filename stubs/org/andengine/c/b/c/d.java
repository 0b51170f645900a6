// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.d), given no value or two. No
// particle is made.
package org.andengine.c.b.c;

public class d implements org.andengine.c.b.b.f {

	private final float[] values;

	public d() {
		this.values = new float[0];
	}

	public d(final float p0, final float p1) {
		this.values = new float[] { p0, p1 };
	}
}
