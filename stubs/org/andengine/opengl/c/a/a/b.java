// Stand-in for the engine's texture region factory (obfuscated org.andengine.opengl.c.a.a.b), which is not served here.
package org.andengine.opengl.c.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import android.content.Context;

/**
 * Makes regions from asset images, under an asset base path. A region takes the image file's size;
 * a missing image is logged and gives a region of size 0.
 */
public final class b {
	private static String basePath = "";

	private b() {
	}

	public static void a(String path) {
		basePath = path;
	}

	public static String a() {
		return basePath;
	}

	/** A region of the whole image, placed at the atlas's top-left corner. */
	public static org.andengine.opengl.c.c.b a(a_2 atlas, Context context, String file) {
		int[] size = imageSize(context, basePath + file);
		org.andengine.opengl.c.c.b region = new org.andengine.opengl.c.c.b(atlas, 0, 0, size[0], size[1]);
		atlas.add(region);
		return region;
	}

	/** A tiled region, left in the atlas's list until a builder places it. */
	public static org.andengine.opengl.c.c.e a(c atlas, Context context, String file, int columns, int rows) {
		int[] size = imageSize(context, basePath + file);
		org.andengine.opengl.c.c.e region = new org.andengine.opengl.c.c.e(atlas.a_3, size[0], size[1], columns, rows);
		atlas.b.add(region);
		return region;
	}

	/** Width and height from the image file's header. */
	private static int[] imageSize(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			ImageInputStream image = ImageIO.createImageInputStream(in);
			try {
				Iterator<ImageReader> readers = ImageIO.getImageReaders(image);
				if (!readers.hasNext()) {
					throw new IOException("Unknown image format: " + path);
				}
				ImageReader reader = readers.next();
				reader.setInput(image);
				return new int[] { reader.getWidth(0), reader.getHeight(0) };
			} finally {
				image.close();
				in.close();
			}
		} catch (IOException e) {
			org.andengine.g.f.a.a(e);
			return new int[2];
		}
	}
}
