// Stand-in for the engine's ZoomCamera (org.andengine.b.a.c): a camera whose zoom factor can be set
// (FollowCamera extends it).
package org.andengine.b.a;

public class c extends b {

	public c(final float pWidth, final float pHeight) {
		super(0f, 0f, pWidth, pHeight);
	}

	/** The zoom factor. */
	public float r() {
		return this.zoom;
	}

	/** Sets the zoom factor (pinch zoom). */
	public void b(final float pZoomFactor) {
		this.zoom = pZoomFactor;
	}

	/** Sets the zoom factor. */
	public void c(final float pZoomFactor) {
		this.zoom = pZoomFactor;
	}

	/** Sets the zoom factor at once. */
	public void d(final float pZoomFactor) {
		this.zoom = pZoomFactor;
	}
}
