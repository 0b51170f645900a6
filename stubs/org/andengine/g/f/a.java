// Stand-in for the engine's debug log (obfuscated org.andengine.g.f.a), which is not served here.
package org.andengine.g.f;

import android.util.Log;

/**
 * Logging under the tag "AndEngine".
 */
public final class a {
	private static final String TAG = "AndEngine";

	private a() {
	}

	public static void a(String message) {
		Log.d(TAG, message);
	}

	public static void a(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
	}
}
