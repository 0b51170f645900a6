// Stand-in for the engine's HUD (org.andengine.b.a.a.a): a scene fixed to the camera, whose
// coordinates are camera coordinates; the engine updates it with the camera and gives it each touch
// before the scene.
package org.andengine.b.a.a;

public class a extends org.andengine.c.d.e {

	public a() {
	}
}
