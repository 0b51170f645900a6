// Stand-in for the engine's SpriteBackground (org.andengine.c.d.a.f): a background showing a sprite.
// Nothing is drawn.
package org.andengine.c.d.a;

public class f extends a {

	private final org.andengine.c.f.e sprite;

	public f(final org.andengine.c.f.e pSprite) {
		this.sprite = pSprite;
	}
}
