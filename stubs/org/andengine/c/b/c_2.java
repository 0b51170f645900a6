// Stand-in for the engine's (sprite) ParticleSystem (org.andengine.c.b.c_2): an entity given an
// emitter, a rate, a particle limit, a texture region, its initializers and modifiers, and whether
// it spawns. No particle is made or drawn, so none of these is kept.
package org.andengine.c.b;

public class c_2 extends org.andengine.c.a_2 {

	public c_2(final org.andengine.c.b.a.e pEmitter, final float pMinRate, final float pMaxRate, final int pMaxParticles,
			final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
	}

	/** Turns spawning on or off. */
	public void a(final boolean pSpawning) {
	}

	/** Adds a particle initializer or modifier. */
	public void a(final org.andengine.c.b.b.f pInitializer) {
	}
}
