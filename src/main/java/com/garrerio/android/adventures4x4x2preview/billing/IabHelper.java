package com.garrerio.android.adventures4x4x2preview.billing;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/**
 * State of the in-app billing connection. The activity drives setup and disposal through these
 * fields; IabServiceConnection and QueryInventoryRunnable do the service calls.
 */
public class IabHelper {
	public Context context;
	public boolean setupDone;
	public boolean asyncInProgress;
	/**
	 * Empty while idle. QueryInventoryRunnable resets it to empty, together with asyncInProgress,
	 * when a query ends.
	 */
	public String asyncOperation = "";
	public ServiceConnection serviceConnection;
	public IInAppBillingService service;
	public PurchaseListener purchaseListener;

	/**
	 * The public key is accepted but not stored.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	/**
	 * Refuses an operation until setup has finished.
	 */
	public void checkSetupDone(String operation) {
		// Throws rather than returning a flag, so callers must check setupDone first or catch the
		// exception.
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	public void logDebug(String msg) {
		Log.d("IabHelper", msg);
	}
}
