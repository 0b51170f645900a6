// Stand-in for the engine's EngineOptions (org.andengine.b.c.b): the resolution policy and camera
// the engine is built with (the orientation is fixed here), plus the audio and render flags the game sets.
package org.andengine.b.c;

public class b {

	/** The resolution policy. */
	public final org.andengine.b.c.a.a d;
	/** Audio options (a: the game needs sound). */
	public final Audio f = new Audio();
	/** Render options (a.a: multisampling). */
	public final Render g = new Render();

	private final org.andengine.b.a.b camera;

	public b(final e pScreenOrientation, final org.andengine.b.c.a.a pResolutionPolicy, final org.andengine.b.a.b pCamera) {
		// The orientation is dropped; AndEngine's EngineOptions keeps it for
		// getScreenOrientation().
		this.d = pResolutionPolicy;
		this.camera = pCamera;
	}

	/** The resolution policy. */
	public org.andengine.b.c.a.a a() {
		return this.d;
	}

	public org.andengine.b.a.b getCamera() {
		return this.camera;
	}

	public static class Audio {
		public boolean a;
	}

	public static class Render {
		public final ConfigChooser a = new ConfigChooser();
	}

	public static class ConfigChooser {
		public boolean a;
	}
}
