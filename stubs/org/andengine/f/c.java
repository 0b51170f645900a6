// Stand-in for the engine's OnCreateSceneCallback (org.andengine.f.c): the game gives it its first scene.
package org.andengine.f;

public interface c {

	void a(org.andengine.c.d.e pScene);
}
