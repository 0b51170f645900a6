/*
 * Holds the Adventures4x4Activity it is built with, and is typed as a PurchaseListener.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.garrerio.android.adventures4x4x2preview.billing.PurchaseListener;

final class ActivityHolder implements PurchaseListener {
	final Adventures4x4Activity activity;
	
	ActivityHolder(Adventures4x4Activity activity) {
		this.activity = activity;
	}
}
