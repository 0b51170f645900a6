// Stand-in for the engine's IShape (org.andengine.c.e.b): an entity with a shape (the physics
// connector moves and turns it).
package org.andengine.c.e;

public interface b extends org.andengine.c.c_2 {

	/** Sets the position. */
	void d(float pX, float pY);

	/** Sets the rotation, in degrees. */
	void e(float pRotation);

	/** The rotation, in degrees (the physics factory turns bodies by it). */
	float F();
}
