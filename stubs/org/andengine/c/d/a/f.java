// Stand-in for the engine's SpriteBackground (org.andengine.c.d.a.f): a background showing a sprite.
// Nothing is drawn; the sprite is kept for whoever looks at the screen.
package org.andengine.c.d.a;

public class f extends a {

	public final org.andengine.c.f.e sprite;

	public f(final org.andengine.c.f.e pSprite) {
		this.sprite = pSprite;
	}
}
