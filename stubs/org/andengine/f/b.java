// Stand-in for the engine's OnCreateResourcesCallback (org.andengine.f.b): the game calls it when its
// resources are made.
package org.andengine.f;

public interface b {

	void a();
}
