package com.garrerio.android.adventures4x4x2preview.billing;

/**
 * Told once billing setup has finished, successfully or not.
 */
public interface MenuListener {
	/**
	 * Gets 0 on success, the service's own code when billing is unsupported, or 6 on a remote
	 * failure.
	 */
	void onSetupFinished(IabResult result);
}
