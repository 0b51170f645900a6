// Stand-in for the engine's Camera (org.andengine.b.a.b): the visible part of the scene, given by
// its centre, size and zoom; it can chase an entity and holds the HUD. Nothing is drawn.
package org.andengine.b.a;

public class b implements org.andengine.b.b.d {

	protected final float width;
	protected final float height;
	protected float centerX;
	protected float centerY;
	/** Zoom factor: 2 shows half the width and height. Only ZoomCamera changes it. */
	protected float zoom = 1f;

	private org.andengine.c.c_2 chaseEntity;
	private org.andengine.b.a.a.a hud;

	public b(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.width = pWidth;
		this.height = pHeight;
		this.centerX = pX + pWidth * 0.5f;
		this.centerY = pY + pHeight * 0.5f;
	}

	/** Left edge of the visible area, in scene coordinates. */
	public float m() {
		return this.centerX - this.width * 0.5f / this.zoom;
	}

	/** Top edge of the visible area, in scene coordinates. */
	public float n() {
		return this.centerY - this.height * 0.5f / this.zoom;
	}

	/** Sets the entity the camera centres on at each update (null: none). */
	public void a(final org.andengine.c.c_2 pChaseEntity) {
		this.chaseEntity = pChaseEntity;
	}

	/** Sets the HUD, which is updated with the camera and touched before the scene. */
	public void a(final org.andengine.b.a.a.a pHUD) {
		this.hud = pHUD;
	}

	public org.andengine.b.a.a.a getHUD() {
		return this.hud;
	}

	/** Centres the camera on the chase entity, if any. */
	public void b() {
		if (this.chaseEntity != null) {
			final float[] center = this.chaseEntity.f_();
			this.b(center[0], center[1]);
		}
	}

	/** Sets the centre. */
	public void b(final float pCenterX, final float pCenterY) {
		this.centerX = pCenterX;
		this.centerY = pCenterY;
	}

	/** Sets the centre at once. */
	public void d(final float pCenterX, final float pCenterY) {
		this.centerX = pCenterX;
		this.centerY = pCenterY;
	}

	/** Converts camera (HUD) coordinates, 0..width by 0..height, to scene coordinates. */
	public float[] c(final float pCameraX, final float pCameraY) {
		return new float[] { this.m() + pCameraX / this.zoom, this.n() + pCameraY / this.zoom };
	}

	@Override
	public void a_(final float pSecondsElapsed) {
		if (this.hud != null) {
			this.hud.a_(pSecondsElapsed);
		}
		this.b();
	}

	@Override
	public void a() {
	}
}
