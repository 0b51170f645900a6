/*
 * Runnable that, when run, calls showFullGameUnlocked on the listener's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

final class GameCallback implements Runnable {

	final ActivityLicenseListener owner;

	GameCallback(ActivityLicenseListener listener) {
		super();
		
		owner = listener;
	}

	@Override
	public final void run() {
		owner.activity.showFullGameUnlocked();
	}

}
