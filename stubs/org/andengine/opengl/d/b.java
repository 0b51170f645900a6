// Stand-in for the engine's vertex buffer (obfuscated org.andengine.opengl.d.b), which is not served here.
package org.andengine.opengl.d;

/**
 * Vertex data in a float array. Nothing is drawn, so binding, drawing and marking do nothing.
 */
public class b implements c {
	/** The vertex data. */
	public final float[] a_3;

	public b(e manager, int capacity, a_2 drawType, org.andengine.opengl.d.a.c attributes) {
		this(manager, new float[capacity], drawType, attributes);
	}

	public b(e manager, float[] data, a_2 drawType, org.andengine.opengl.d.a.c attributes) {
		this.a_3 = data;
	}

	@Override
	public void a(org.andengine.opengl.util.e glState, org.andengine.opengl.b.g shader) {
	}

	@Override
	public void b(org.andengine.opengl.util.e glState, org.andengine.opengl.b.g shader) {
	}

	/** Nothing is drawn. */
	@Override
	public void a(int mode, int count) {
	}

	@Override
	public void e() {
	}
}
