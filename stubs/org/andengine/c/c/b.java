// Stand-in for the engine's Rectangle (org.andengine.c.c.b): a plain coloured rectangular shape.
// Nothing is drawn.
package org.andengine.c.c;

public class b extends org.andengine.c.e.c {

	/** Read by a caller and never used (no value in this engine). */
	public static Object b;

	public b(final float pX, final float pY, final float pWidth, final float pHeight, final org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, null);
	}
}
