// Stand-in for the engine's Base64 utility (obfuscated org.andengine.g.c.a), which is not served here.
// A plain stand-in that decodes nothing: its one caller hands it the hidden billing key.
package org.andengine.g.c;

/**
 * Hands the text's bytes back as they are.
 */
public final class a {
	private a() {
	}

	public static byte[] a(String text) {
		// Unlike AndEngine's Base64 decode, this gives the text's bytes in the default charset.
		return text.getBytes();
	}
}
