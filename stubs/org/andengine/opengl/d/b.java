// Stand-in for the engine's vertex buffer (obfuscated org.andengine.opengl.d.b), which is not served here.
package org.andengine.opengl.d;

/**
 * Vertex data in a float array, with a flag set while it has changed since it was last bound.
 */
public class b implements c {
	/** The vertex data. */
	public final float[] a_3;
	private final e manager;
	private final a_2 drawType;
	private final org.andengine.opengl.d.a.c attributes;
	public boolean dirty = true;

	public b(e manager, int capacity, a_2 drawType, org.andengine.opengl.d.a.c attributes) {
		this(manager, new float[capacity], drawType, attributes);
	}

	public b(e manager, float[] data, a_2 drawType, org.andengine.opengl.d.a.c attributes) {
		this.manager = manager;
		this.a_3 = data;
		this.drawType = drawType;
		this.attributes = attributes;
	}

	/** Binds the buffer; changed data counts as uploaded. */
	@Override
	public void a(org.andengine.opengl.util.e glState, org.andengine.opengl.b.g shader) {
		dirty = false;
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
		dirty = true;
	}
}
