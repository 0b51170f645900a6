// Stand-in for the engine's TextOptions (org.andengine.c.g.c): made with a text's horizontal
// alignment, which nothing reads, since no text is drawn.
package org.andengine.c.g;

public class c {

	public c(final org.andengine.g.b_2 pHorizontalAlign) {
	}
}
