// Stand-in for the store's in-app billing service, which is not served here. It answers unpaid: it
// owns nothing until a test's own call to addOwnedItem says so. Nothing in the app registers it.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The billing service behind IInAppBillingService. Billing is supported; the owned items are
 * those added to this instance, for any package that asks.
 */
public class InAppBillingService extends Service {
	private final Set<String> ownedItems = new LinkedHashSet<String>();

	private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
		@Override
		public int isBillingSupported(String packageName) {
			// Always 0 here, for any package; the store's service answers non-zero where billing
			// is unavailable.
			return 0;
		}

		@Override
		public List<String> getPurchases(String packageName) {
			synchronized (ownedItems) {
				return new ArrayList<String>(ownedItems);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Marks an item as owned. Only a test calls this.
	 */
	public void addOwnedItem(String itemId) {
		synchronized (ownedItems) {
			ownedItems.add(itemId);
		}
	}
}
