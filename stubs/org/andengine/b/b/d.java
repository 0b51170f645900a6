// Stand-in for the engine's IUpdateHandler (org.andengine.b.b.d): anything the update loop ticks.
package org.andengine.b.b;

public interface d {

	/** Called once per engine update with the seconds since the last one. */
	void a_(float pSecondsElapsed);

	/** Resets the handler's state. */
	void a();
}
