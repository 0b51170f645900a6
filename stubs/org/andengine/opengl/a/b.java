// Stand-in for the engine's font factory (obfuscated org.andengine.opengl.a.b), which is not served here.
package org.andengine.opengl.a;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.c.TextureManager;

/**
 * Makes fonts from a system typeface or from a .ttf asset under an asset base path.
 */
public final class b {
	private static String basePath = "";

	private b() {
	}

	public static void a(String path) {
		basePath = path;
	}

	public static a_2 a(c fontManager, TextureManager textureManager, int width, int height, Typeface typeface, float size) {
		return a(fontManager, textureManager, width, height, typeface, size, org.andengine.g.e.a.E);
	}

	public static a_2 a(c fontManager, TextureManager textureManager, int width, int height, Typeface typeface, float size, org.andengine.g.e.a color) {
		org.andengine.opengl.c.a.a.a_2 texture = new org.andengine.opengl.c.a.a.a_2(textureManager, width, height, org.andengine.opengl.c.f.f);
		return new a_2(texture, typeface, size);
	}

	public static a_2 a(c fontManager, org.andengine.opengl.c.a.a.a_2 texture, Typeface typeface, float size) {
		return new a_2(texture, typeface, size);
	}

	/** A stroked font from the .ttf asset at the base path plus path. */
	public static a_2 a(c fontManager, org.andengine.opengl.c.a.a.a_2 texture, AssetManager assets, String path, float size, int color, int strokeColor) {
		// color and strokeColor are ignored; AndEngine's stroke font draws with them.
		return new a_2(texture, Typeface.createFromAsset(assets, basePath + path), size);
	}
}
