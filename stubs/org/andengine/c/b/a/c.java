// Stand-in for a particle emitter of the engine (org.andengine.c.b.a.c): an emitting point with a
// size given at construction.
package org.andengine.c.b.a;

public class c extends e {

	private final float size;

	public c(final float pSize) {
		this.size = pSize;
	}
}
