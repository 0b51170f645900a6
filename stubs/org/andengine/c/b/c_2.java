// Stand-in for the engine's (sprite) ParticleSystem (org.andengine.c.b.c_2): an entity with an
// emitter, a rate, a particle limit, a texture region and its initializers and modifiers, and
// whether it spawns. No particle is made or drawn.
package org.andengine.c.b;

import java.util.ArrayList;

public class c_2 extends org.andengine.c.a_2 {

	private final org.andengine.c.b.a.e emitter;
	private final float minRate;
	private final float maxRate;
	private final int maxParticles;
	private final org.andengine.opengl.c.c.b textureRegion;
	private final ArrayList<org.andengine.c.b.b.f> initializers = new ArrayList<org.andengine.c.b.b.f>();
	private boolean spawning = true;

	public c_2(final org.andengine.c.b.a.e pEmitter, final float pMinRate, final float pMaxRate, final int pMaxParticles,
			final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this.emitter = pEmitter;
		this.minRate = pMinRate;
		this.maxRate = pMaxRate;
		this.maxParticles = pMaxParticles;
		this.textureRegion = pTextureRegion;
	}

	/** Turns spawning on or off. */
	public void a(final boolean pSpawning) {
		this.spawning = pSpawning;
	}

	/** Adds a particle initializer or modifier. */
	public void a(final org.andengine.c.b.b.f pInitializer) {
		this.initializers.add(pInitializer);
	}
}
