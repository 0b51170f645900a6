// Stand-in for the engine's OnPopulateSceneCallback (org.andengine.f.d): the game calls it when its
// scene is populated.
package org.andengine.f;

public interface d {

	void a();
}
