package com.garrerio.android.adventures4x4x2preview;

import java.lang.reflect.Field;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start under Robolectric, the host: builds Adventures4x4Activity through its lifecycle, lets
 * the engine run some seconds of game time on Robolectric's clock, then prints the current scene
 * with its visible texts and sprites (by region name). Run: mvn test -Dtest=Start
 * (-Dseconds=N for another length of game time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class Start {

	@Test
	public void run() throws Exception {
		// Game time comes from the system property "seconds", 5 when unset.
		long seconds = Long.getLong("seconds", 5);
		Adventures4x4Activity activity = Host.start();
		Host.run(seconds);
		Map<Object, String> names = regionNames(activity);
		BaseGameScene scene = activity.gameManager.currentScene;
		System.out.println("Game time: " + seconds + " s");
		System.out.println("Scene: " + (scene == null ? "none" : scene.getClass().getSimpleName()));
		if (scene != null) {
			// Other kinds of scene.el are not printed.
			if (scene.el instanceof org.andengine.c.d.a.f) {
				org.andengine.opengl.c.c.b region = ((org.andengine.c.d.a.f) scene.el).sprite.k();
				System.out.println("  background " + describe(region, names));
			}
			print(scene, names, "  ");
		}
	}

	private static void print(org.andengine.c.a_2 entity, Map<Object, String> names, String indent) {
		for (int i = 0; i < entity.O(); i++) {
			org.andengine.c.a_2 child = (org.andengine.c.a_2) entity.h(i);
			// A child failing this check is skipped along with its whole subtree, because the
			// recursion below is never reached for it.
			if (!child.y()) {
				continue;
			}
			if (child instanceof org.andengine.c.g.b_2) {
				System.out.println(indent + "text \"" + ((org.andengine.c.g.b_2) child).n() + "\"");
			} else if (child instanceof org.andengine.c.f.e) {
				System.out.println(indent + "sprite " + describe(((org.andengine.c.f.e) child).k(), names));
			}
			// Depth first, with the indent growing two spaces per level.
			print(child, names, indent + "  ");
		}
	}

	/** A sheet region by its name, a single texture by its size. */
	private static String describe(org.andengine.opengl.c.c.b region, Map<Object, String> names) {
		String name = names.get(region);
		// Casting to int truncates the size, so a 63.9-wide region prints as 63.
		return name != null ? name : "texture " + (int) region.b() + "x" + (int) region.c();
	}

	/** The region names of the activity's sprite sheets. */
	private static Map<Object, String> regionNames(Adventures4x4Activity activity) throws Exception {
		// Lookups are by reference, so only the exact region objects the loaders hold are found.
		Map<Object, String> names = new IdentityHashMap<Object, String>();
		// Reflection on the private field "frames": renaming it breaks this at run time, not at
		// compile time.
		Field frames = AnimationSheetLoader.class.getDeclaredField("frames");
		frames.setAccessible(true);
		for (AnimationSheetLoader loader : new AnimationSheetLoader[] { activity.assetGroupMain,
				activity.assetGroupOpt, activity.propsAssets, activity.parallaxAssets }) {
			// Asset groups that were never loaded are null and skipped.
			if (loader != null) {
				for (Object entry : (List<?>) frames.get(loader)) {
					// If two loaders hold the same region object, the later loader's name wins.
					names.put(((TextureRegionEntry) entry).region, ((TextureRegionEntry) entry).name);
				}
			}
		}
		return names;
	}
}
