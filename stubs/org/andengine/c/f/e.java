// Stand-in for the engine's Sprite (org.andengine.c.f.e): a rectangular shape showing a texture
// region, as large as the region; eh holds the caller's user data. Nothing is drawn.
package org.andengine.c.f;

public class e extends org.andengine.c.e.c {

	/** Read by a caller and never used (no value in this engine). */
	public static Object i;

	/** User data. */
	public Object eh;

	private final org.andengine.opengl.c.c.b textureRegion;

	public e(final float pX, final float pY, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion, pVertexBufferObjectManager, null);
	}

	public e(final float pX, final float pY, final org.andengine.opengl.c.c.b pTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager,
			final org.andengine.opengl.b.g pShaderProgram) {
		super(pX, pY, pTextureRegion.b(), pTextureRegion.c(), pShaderProgram);
		this.textureRegion = pTextureRegion;
	}

	public org.andengine.opengl.c.c.b k() {
		return this.textureRegion;
	}

	/** Mirrors the region horizontally: nothing to keep, since nothing is drawn. */
	public void a(final boolean pFlippedHorizontal) {
	}
}
