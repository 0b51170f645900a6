// Stand-in for Google's banner size type (com.google.android.gms.ads.AdSize), which is not served here.
// Only the two constants the game names: a (the bottom banner's) and f (the top banner's).
package com.google.android.gms.ads;

/**
 * A banner size; the stand-in tells the sizes apart by identity only.
 */
public final class AdSize {
	public static final AdSize a = new AdSize();
	public static final AdSize f = new AdSize();

	private AdSize() {
	}
}
