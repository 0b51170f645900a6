package com.garrerio.android.adventures4x4x2preview;

final class BufferFlushRunnable implements Runnable
{
	private final org.andengine.d.a.a.e physicsWorld;
	final GameController vehicle;

	BufferFlushRunnable( GameController v, org.andengine.d.a.a.e b )
	{
		vehicle = v;
		physicsWorld = b;
	}

	/**
	 * Sets limb collision from the torso first, then destroys every limb joint and then every weld
	 * joint from the physics world.
	 */
	@Override
	public final void run()
	{
		vehicle.setLimbCollision( vehicle.torsoPart );
		// Only the first limbJointCount and weldJointCount entries are used; later array slots are
		// ignored.
		for ( int i = 0; i < vehicle.limbJointCount; i++ )
			physicsWorld.a( vehicle.limbJoints[ i ] );

		for ( int l = 0; l < vehicle.weldJointCount; l++ )
			physicsWorld.a( vehicle.weldJoints[ l ] );
	}
}
