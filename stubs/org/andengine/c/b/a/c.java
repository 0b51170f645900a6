// Stand-in for a particle emitter of the engine (org.andengine.c.b.a.c): an emitting point with a
// size given at construction. No particle is made, so the size is not kept.
package org.andengine.c.b.a;

public class c extends e {

	public c(final float pSize) {
	}
}
