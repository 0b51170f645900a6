package com.garrerio.android.adventures4x4x2preview.billing;

import java.util.List;

import android.os.Handler;
import android.os.RemoteException;

/**
 * The inventory query, run on its own thread: it asks the service for the owned items, builds the
 * Inventory, clears the helper's busy flag and posts the listener's call through the handler.
 */
public class QueryInventoryRunnable implements Runnable {
	final IabHelper helper;
	final Handler handler;
	final QueryInventoryListener listener;

	public QueryInventoryRunnable(IabHelper helper, Handler handler, QueryInventoryListener listener) {
		this.helper = helper;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void run() {
		IabResult result;
		// Stays null when the remote call fails, so the listener gets a null inventory with code
		// 6.
		Inventory inventory = null;
		String packageName = helper.context.getPackageName();
		try {
			List<String> owned = helper.service.getPurchases(packageName);
			inventory = new Inventory();
			for (String itemId : owned) {
				inventory.purchases.put(itemId, packageName);
			}
			result = new IabResult(0, "Inventory refresh successful.");
		} catch (RemoteException e) {
			result = new IabResult(6, "Remote exception while refreshing inventory.");
		}
		// The busy flags are cleared on this thread before the callback is posted, so the listener
		// can start a new query right away.
		helper.logDebug("Ending async operation: " + helper.asyncOperation);
		helper.asyncOperation = "";
		helper.asyncInProgress = false;

		// Copied to finals so the posted Runnable can capture them.
		final IabResult finalResult = result;
		final Inventory finalInventory = inventory;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(finalResult, finalInventory);
			}
		});
	}
}
