// Stand-in for the engine's particle velocity initializer (org.andengine.c.b.b.h): the x and y
// velocity ranges. No particle is made.
package org.andengine.c.b.b;

public class h implements f {

	private final float minVelocityX;
	private final float maxVelocityX;
	private final float minVelocityY;
	private final float maxVelocityY;

	public h(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.minVelocityX = pMinVelocityX;
		this.maxVelocityX = pMaxVelocityX;
		this.minVelocityY = pMinVelocityY;
		this.maxVelocityY = pMaxVelocityY;
	}
}
