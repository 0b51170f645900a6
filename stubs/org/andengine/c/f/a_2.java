// Stand-in for the engine's AnimatedSprite (org.andengine.c.f.a_2): a sprite of one tile of a tiled
// region (its size is the region's tile size) that plays a sequence of tiles. No tile is drawn, so
// the sequence is not kept.
package org.andengine.c.f;

public class a_2 extends e {

	public a_2(final float pX, final float pY, final org.andengine.opengl.c.c.e pTiledTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public a_2(final org.andengine.opengl.c.c.e pTiledTextureRegion, final org.andengine.opengl.d.e pVertexBufferObjectManager, final org.andengine.opengl.b.g pShaderProgram) {
		super(0f, 0f, pTiledTextureRegion, pVertexBufferObjectManager, pShaderProgram);
	}

	/** Plays the given tiles, each for its duration in milliseconds, pLoopCount giving the loops. */
	public void a(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
	}

	/** Plays the tiles pFirstTile to pLastTile. */
	public void a(final long[] pFrameDurations, final int pFirstTile, final int pLastTile) {
	}
}
