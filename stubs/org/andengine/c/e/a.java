// Stand-in for the engine's IAreaShape (org.andengine.c.e.a): a shape with a width and height.
package org.andengine.c.e;

public interface a extends b {

	float I();

	float J();

	/** Width times x scale. */
	float i();

	/** Height times y scale (the physics factory sizes bodies by it). */
	float j();

	/** Width and height (the physics connector centres the shape on its body by them). */
	float b();

	float h();

	/** Draws the shape and its children. */
	void a(org.andengine.opengl.util.e pGLState, org.andengine.b.a.b pCamera);
}
