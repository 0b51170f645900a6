// Stand-in for the engine's IEntity (org.andengine.c.c_2): a node of the scene tree, updated by the
// engine. Entity (org.andengine.c.a_2) is its one implementation.
package org.andengine.c;

public interface c_2 extends org.andengine.b.b.d {

	/** The scene coordinates of the entity's centre. */
	float[] f_();

	/** Detaches the child; true when it was a child. */
	boolean c(c_2 pEntity);
}
