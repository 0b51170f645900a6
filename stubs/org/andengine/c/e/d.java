// Stand-in for the engine's Shape (org.andengine.c.e.d): an entity drawn with a shader program. The
// vertex, colour and blend hooks hold no state here, since nothing is drawn.
package org.andengine.c.e;

public abstract class d extends org.andengine.c.a_2 implements b {

	/** The shader program. */
	public org.andengine.opengl.b.g m;

	public d(final float pX, final float pY, final org.andengine.opengl.b.g pShaderProgram) {
		super(pX, pY);
		this.m = pShaderProgram;
	}

	/** Whether the scene point lies in the shape: a bare shape has no area. */
	public boolean a(final float pX, final float pY) {
		return false;
	}

	/** Whether the shape is outside the camera's view: never culled here. */
	public boolean a(final org.andengine.b.a.b pCamera) {
		return false;
	}

	public void a(final org.andengine.opengl.b.g pShaderProgram) {
		this.m = pShaderProgram;
	}

	/** Blend function: nothing to set without rendering. */
	public void a(final int pBlendSource, final int pBlendDestination) {
	}

	/** Blend function from the region's texture: nothing to set without rendering. */
	public void a(final org.andengine.opengl.c.c.b pTextureRegion) {
	}

	/** Blend function from the texture: nothing to set without rendering. */
	public void a(final org.andengine.opengl.c.a.a.a_2 pTexture) {
	}

	/** Call whose role the callers do not show; it changes no state here. */
	public void l() {
	}

	@Override
	protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
		this.d_();
	}

	/** Updates the colour in the vertex buffer. */
	protected void d() {
	}

	/** Draws the vertices. */
	protected void d_() {
	}

	/** Updates the vertices in the vertex buffer. */
	protected void e() {
	}

	/** The vertex buffer object (none here). */
	public org.andengine.opengl.d.c f() {
		return null;
	}
}
