// Stand-in for the engine's BaseResolutionPolicy (org.andengine.b.c.a.a): sizes the render view
// from the measure specs it is given (AspectRatioResolutionPolicy extends it).
package org.andengine.b.c.a;

public abstract class a {

	public a() {
	}

	/** Measures the render view: called with the view and its width and height measure specs. */
	public abstract void a(org.andengine.opengl.e.i pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);
}
