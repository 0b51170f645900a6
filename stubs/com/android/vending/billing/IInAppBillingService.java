// Stand-in for the store's in-app billing binder interface, which is not served here. Only the two
// calls the game's IabHelper makes: whether billing is supported, and which items are owned.
package com.android.vending.billing;

import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The billing service as seen by a bound client.
 */
public interface IInAppBillingService extends IInterface {

	/**
	 * 0 when billing is supported for the package, else a non-zero response code.
	 */
	int isBillingSupported(String packageName) throws RemoteException;

	/**
	 * The ids of the items the package owns.
	 */
	List<String> getPurchases(String packageName) throws RemoteException;

	/**
	 * The service side: a Binder that carries the interface. The stand-in service lives in the
	 * client's process, so a client reaches it through the binder's local interface.
	 */
	public static abstract class Stub extends Binder implements IInAppBillingService {
		static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The interface a bound binder carries, or null when it carries none.
		 */
		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IInAppBillingService) {
				return (IInAppBillingService) local;
			}
			// A binder from another process gives null here; a generated AIDL Stub would wrap it
			// in a Proxy.
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
