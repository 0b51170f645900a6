package com.garrerio.android.adventures4x4x2preview;

final class BufferFlushRunnable implements Runnable
{
	private final org.andengine.d.a.a.e batch;
	final GameController renderer;

	BufferFlushRunnable( GameController v, org.andengine.d.a.a.e b )
	{
		renderer = v;
		batch = b;
	}

	/**
	 * Sets limb collision from the torso first, then passes every limb joint and then every weld
	 * joint to the batch.
	 */
	@Override
	public final void run()
	{
		renderer.setLimbCollision( renderer.torsoPart );
		// Only the first limbJointCount and weldJointCount entries are used; later array slots are
		// ignored.
		for ( int i = 0; i < renderer.limbJointCount; i++ )
			batch.a( renderer.limbJoints[ i ] );

		for ( int l = 0; l < renderer.weldJointCount; l++ )
			batch.a( renderer.weldJoints[ l ] );
	}
}
