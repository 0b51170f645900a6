// Stand-in for the engine's file utilities (obfuscated org.andengine.g.a_2), which are not served here.
package org.andengine.g;

import java.io.File;

import android.content.Context;

/**
 * File paths.
 */
public final class a_2 {
	private a_2() {
	}

	/** The absolute path of a file name on the app's internal storage. */
	public static String a(Context context, String name) {
		return new File(context.getFilesDir(), name).getAbsolutePath();
	}
}
