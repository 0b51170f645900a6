// Stand-in for the engine's RectangularShape (org.andengine.c.e.c): a shape with a width and height,
// whose local area 0..g by 0..h is its touch area. Rotation and scale turn about its middle unless
// moved (L() puts the scale centre at the top-left).
package org.andengine.c.e;

public abstract class c extends d implements a, org.andengine.c.d.d {

	/** Width. */
	public float g;
	/** Height. */
	public float h;

	public c(final float pX, final float pY, final float pWidth, final float pHeight, final org.andengine.opengl.b.g pShaderProgram) {
		super(pX, pY, pShaderProgram);
		this.b(pWidth, pHeight);
		this.e(this.dU, this.dV);
		this.eb = this.dU;
		this.ec = this.dV;
	}

	public float b() {
		return this.g;
	}

	public float h() {
		return this.h;
	}

	@Override
	public float i() {
		return this.g * this.I();
	}

	public float j() {
		return this.h * this.J();
	}

	public void b(final float pWidth) {
		this.g = pWidth;
		this.dU = pWidth * 0.5f;
	}

	public void i(final float pHeight) {
		this.h = pHeight;
		this.dV = pHeight * 0.5f;
	}

	public void b(final float pWidth, final float pHeight) {
		this.b(pWidth);
		this.i(pHeight);
	}

	/** Puts the scale centre at the top-left corner. */
	public void L() {
		this.eb = 0f;
		this.ec = 0f;
	}

	/** Whether the scene point lies in the shape's area. */
	@Override
	public boolean a(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0f && local[0] <= this.g && local[1] >= 0f && local[1] <= this.h;
	}

	/** Touch on the area, in local coordinates: not handled unless overridden. */
	@Override
	public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
