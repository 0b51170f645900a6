// Stand-in for the engine's screen-capture request (org.andengine.c.h.c): the area to capture and
// whether a capture is pending.
package org.andengine.c.h;

public class c {

	public int a;
	public int b;
	/** Width. */
	public int c;
	/** Height. */
	public int d;
	/** A capture is pending. */
	public boolean e;
	/** The capture entity. */
	public a f;
}
