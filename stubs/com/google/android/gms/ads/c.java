// Stand-in for the obfuscated ad request builder (com.google.android.gms.ads.c) the game also uses.
// It is AdRequest.Builder under another name: a() is build().
package com.google.android.gms.ads;

/**
 * The request builder under its obfuscated name.
 */
public class c extends AdRequest.Builder {
	public c() {
	}

	public AdRequest a() {
		return build();
	}
}
