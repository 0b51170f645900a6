// Stand-in for the engine's vertex buffer interface (obfuscated org.andengine.opengl.d.c), which is not served here.
package org.andengine.opengl.d;

/**
 * A vertex buffer that is bound, drawn and marked changed.
 */
public interface c {
	void a(org.andengine.opengl.util.e glState, org.andengine.opengl.b.g shader);

	void b(org.andengine.opengl.util.e glState, org.andengine.opengl.b.g shader);

	/** Draws count vertices in a GL primitive mode. */
	void a(int mode, int count);

	/** Marks the data changed. */
	void e();
}
