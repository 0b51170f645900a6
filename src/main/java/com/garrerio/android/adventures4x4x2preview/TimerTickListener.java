package com.garrerio.android.adventures4x4x2preview;

final class TimerTickListener implements org.andengine.b.b.d
{

	private final LevelScene controls;
	final GameController scene;
	TimerTickListener(final GameController scene,LevelScene controls) 
	{ 	
		this.scene=scene;
		this.controls=controls; 
	}

	

	@Override
	public final void a_(final float pSecondsElapsed)
	{

		controls.camera.a_(0.1f);
	}

	@Override public final void a(){}

}
