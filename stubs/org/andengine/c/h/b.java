// Stand-in for the engine's screen-capture callback (org.andengine.c.h.b): told whether the capture
// was saved.
package org.andengine.c.h;

public interface b {

	/** The capture was saved to the path. */
	void a(String pFilePath);

	/** The capture could not be saved to the path. */
	void b(String pFilePath);
}
