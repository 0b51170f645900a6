// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.g), given three values. No
// particle is made, so they are not kept.
package org.andengine.c.b.c;

public class g implements org.andengine.c.b.b.f {

	public g(final float p0, final float p1, final float p2) {
	}
}
