// Stand-in for a Play-services internal type (com.google.android.gms.c.az), which is not served here.
// Only what be, bf, bg and bk use: the one method they implement.
package com.google.android.gms.c;

/**
 * One step over the shared ay state; be, bf, bg and bk implement it.
 */
interface az {
	void a(byte[] input, byte[] output);
}
