// Stand-in for the engine's SpriteBackground (org.andengine.c.d.a.f): a background showing a sprite.
// Nothing is drawn, so the sprite is not kept.
package org.andengine.c.d.a;

public class f extends a {

	public f(final org.andengine.c.f.e pSprite) {
	}
}
