/*
 * Timer callback that calls the level camera's a_ with a fixed 0.1 on every tick, ignoring the
 * elapsed seconds it receives. Its other callback, a, is empty.
 */
package com.garrerio.android.adventures4x4x2preview;

final class TimerTickListener implements org.andengine.b.b.d
{

	private final LevelScene level;
	final GameController vehicle;
	TimerTickListener(final GameController scene,LevelScene controls) 
	{ 	
		this.vehicle=scene;
		this.level=controls; 
	}

	

	@Override
	public final void a_(final float pSecondsElapsed)
	{

		level.camera.a_(0.1f);
	}

	@Override public final void a(){}

}
