// Stand-in for the engine's Base64 utility (obfuscated org.andengine.g.c.a), which is not served here.
package org.andengine.g.c;

/**
 * Base64 decoding.
 */
public final class a {
	private a() {
	}

	public static byte[] a(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
