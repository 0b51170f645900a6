package com.garrerio.android.adventures4x4x2preview.billing;

/**
 * Told the outcome of an inventory query; the inventory is null when the query failed.
 */
public interface QueryInventoryListener {
	/**
	 * Called on the handler's thread, not on the thread that ran the query.
	 */
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
