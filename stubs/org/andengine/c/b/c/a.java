// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.a), given four values. No
// particle is made, so they are not kept.
package org.andengine.c.b.c;

public class a implements org.andengine.c.b.b.f {

	public a(final float p0, final float p1, final float p2, final float p3) {
	}
}
