// Stand-in for Google's ad banner view (com.google.android.gms.ads.AdView), which is not served here.
// A plain Android View: it keeps its unit, size and the requests it was given, and shows nothing.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;

/**
 * Banner view; visibility is the View's own. No ad is fetched or drawn.
 */
public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private final List<AdRequest> requests = new ArrayList<AdRequest>();

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Keeps the request; nothing is loaded.
	 */
	public void loadAd(AdRequest request) {
		requests.add(request);
	}

	/**
	 * The obfuscated name the game also uses for loadAd.
	 */
	public void a(AdRequest request) {
		loadAd(request);
	}
}
