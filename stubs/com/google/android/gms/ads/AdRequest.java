// Stand-in for Google's ad request (com.google.android.gms.ads.AdRequest and its Builder), which is not
// served here. A request carries nothing; the builder only makes one.
package com.google.android.gms.ads;

/**
 * One ad request, as made by {@link Builder#build()}.
 */
public final class AdRequest {
	AdRequest() {
	}

	public static class Builder {
		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
