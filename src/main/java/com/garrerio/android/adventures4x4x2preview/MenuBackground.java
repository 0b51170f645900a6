package com.garrerio.android.adventures4x4x2preview;

/**
 * The options scene's rotating background: each call to showNextMountain() moves the backdrop on to the other
 * mountain picture, laid out as in MainMenuScene.layoutChildren. In low-memory mode, or with
 * backgrounds disabled, the grey background stays.
 */
final class MenuBackground {
	final MainMenuScene scene;
	private int mountain;

	MenuBackground(MainMenuScene menuScene) {
		this.scene = menuScene;
		// A random start, so the first showNextMountain() shows either picture.
		this.mountain = (int) (Math.random() * 2.0);
	}

	/**
	 * Called before each profile reload.
	 */
	final void showNextMountain() {
		Adventures4x4Activity activity = (Adventures4x4Activity) scene.activity;
		// In these modes nothing changes, so mountain does not advance either.
		if (activity.lowMemoryMode == false && activity.disableBackgrounds == false) {
			// Alternates between 0 and 1, so mountain0.png and mountain1.png take turns.
			mountain = (mountain + 1) % 2;
			org.andengine.c.f.e ww = new org.andengine.c.f.e(0, scene.paddingY,
					activity.parallaxAssets.a("mountain" + mountain + ".png"), activity.s());
			float space = (scene.innerHeight - activity.assetGroupMain.a("basetab_on.png").c());
			ww.L();
			// Fills the space above the tab bar, at a random offset within the surplus width.
			ww.g((space + 1) / ww.h);
			float overlap = (ww.i() - (scene.innerWidth));
			// The x offset falls between paddingX - overlap and paddingX. For example, an overlap
			// of 200 and a random 0.25 give paddingX - 50.
			ww.c(scene.paddingX - overlap * (float) Math.random());
			scene.el = new org.andengine.c.d.a.f(ww);
		}
	}
}
