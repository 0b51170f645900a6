// Stand-in for the engine's sound factory (obfuscated org.andengine.a.c.b), which is not served here.
package org.andengine.a.c;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

/**
 * Loads sounds from assets into a SoundManager.
 */
public final class b {
	private b() {
	}

	/** Loads the asset at path; a missing asset throws IOException. */
	public static a_2 a(SoundManager manager, Context context, String path) throws IOException {
		// The pool takes its own copy of the descriptor; this one is left to the garbage collector
		// (closing it fails under Robolectric on Java 17 without java.io opened to it).
		AssetFileDescriptor fd = context.getAssets().openFd(path);
		a_2 sound = new a_2(manager, manager.soundPool.load(fd, 1));
		manager.sounds.add(sound);
		return sound;
	}
}
