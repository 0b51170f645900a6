// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.d), given no value or two. No
// particle is made, so they are not kept.
package org.andengine.c.b.c;

public class d implements org.andengine.c.b.b.f {

	public d() {
	}

	public d(final float p0, final float p1) {
	}
}
