package com.garrerio.android.adventures4x4x2preview.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Finishes billing setup once the service is bound: it asks whether billing is supported, marks
 * the helper set up when it is, and tells the setup listener the result.
 */
public class IabServiceConnection implements ServiceConnection {
	final IabHelper helper;
	final MenuListener listener;

	public IabServiceConnection(IabHelper helper, MenuListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		helper.logDebug("Billing service connected.");
		helper.service = IInAppBillingService.Stub.asInterface(binder);
		String packageName = helper.context.getPackageName();
		try {
			helper.logDebug("Checking for in-app billing support.");
			int response = helper.service.isBillingSupported(packageName);
			// Any nonzero code is passed straight to the listener, and setupDone stays false.
			if (response != 0) {
				listener.onSetupFinished(new IabResult(response, "Error checking for billing support."));
				return;
			}
			// Set before the listener hears of success, so its callback can already use the
			// helper.
			helper.setupDone = true;
		} catch (RemoteException e) {
			// 6 is the code used for a failed remote call, as in QueryInventoryRunnable.
			listener.onSetupFinished(new IabResult(6, "RemoteException while setting up in-app billing."));
			return;
		}
		listener.onSetupFinished(new IabResult(0, "Setup successful."));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		helper.logDebug("Billing service disconnected.");
		// Only the service is dropped; setupDone stays true after a disconnect.
		helper.service = null;
	}
}
