package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start on a screen wider than 854 pixels: the 1280 layout with its gfx/1280 sheets and textures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class WideScreenJobTest {

	@Test
	public void aWideScreenStartsInThe1280LayoutAndShowsTheTitle() {
		Adventures4x4Activity a = Host.startAtTitle();
		assertEquals(1280, a.screenWidth);
		assertEquals(800, a.cameraHeight);
		assertFalse(a.lowMemoryMode);
		// Passes only when the System table gives no TestStartupCrash value.
		assertNull(Host.query("SELECT value FROM System WHERE key='TestStartupCrash'"));

		MainMenuScene2 title = a.gameManager.mainScene;
		assertSame(title, a.gameManager.currentScene);
		// The title picture and the tab bar come from gfx/1280: 1.6 times the 800 sizes.
		org.andengine.opengl.c.c.b picture = ((org.andengine.c.d.a.f) title.el).sprite.k();
		// 1280 by 720 is the 800 sheet's 800 by 450 times 1.6.
		assertEquals(1280, picture.b(), 0);
		assertEquals(720, picture.c(), 0);
		org.andengine.c.f.e quit = Host.find(title, QuitTab.class);
		assertSame(a.assetGroupMain.a("basetab_on.png"), quit.k());
		assertEquals(90, quit.k().c(), 0);
		// 710 = 800 - 90: the tab, 90 high, sits flush with the bottom of the 800-high camera.
		assertEquals(800 - 90, quit.E(), 0.01f);
	}
}
