// Stand-in for the engine's TextOptions (org.andengine.c.g.c): a text's horizontal alignment.
package org.andengine.c.g;

public class c {

	private final org.andengine.g.b_2 horizontalAlign;

	public c(final org.andengine.g.b_2 pHorizontalAlign) {
		this.horizontalAlign = pHorizontalAlign;
	}

	public org.andengine.g.b_2 getHorizontalAlign() {
		return this.horizontalAlign;
	}
}
