// Stand-in for the engine's particle velocity initializer (org.andengine.c.b.b.h): the x and y
// velocity ranges. No particle is made, so they are not kept.
package org.andengine.c.b.b;

public class h implements f {

	public h(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
