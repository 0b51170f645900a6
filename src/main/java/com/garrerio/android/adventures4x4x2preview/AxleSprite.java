/*
 * Each time its per-frame method a runs, the sprite first lets the superclass handle the frame. It
 * then passes a point taken from the shared positions array, shifted by fixed offsets, to the
 * linked emitter.
 */
package com.garrerio.android.adventures4x4x2preview;

final class AxleSprite extends org.andengine.c.f.e
{
	final GameController vehicle;
	private final float[] positions;
	private final float offsetX;
	private final float offsetY;
	private final org.andengine.c.b.a.c emitter;
	/**
	 * positions is stored by reference, not copied, so it needs at least two elements. Its first
	 * two entries are read on every frame.
	 */
	AxleSprite(final GameController scene, final float pX,final float pY,final org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vbom,float[] positions, org.andengine.c.b.a.c bodyPositioner,float offsetX,float offsetY) 
	{
		super(pX,pY,textureRegion,vbom);
		this.vehicle=scene;
		this.positions=positions;
		this.emitter=bodyPositioner;
		this.offsetX=offsetX;
		this.offsetY=offsetY;
	}

	 @Override
	protected final void a(final float pSecondsElapsed)
	 { 
		 super.a(pSecondsElapsed);
		 // fill positions from this sprite, then move the linked target there minus the offset
		 this.a(positions);
		 // The offsets are subtracted. With positions {120, 80} and offsets 20 and 10, the emitter
		 // receives (100, 70).
		 this.emitter.a(positions[0]-offsetX,positions[1]-offsetY);
	 }		

}
