package com.garrerio.android.adventures4x4x2preview;

import com.garrerio.android.adventures4x4x2preview.billing.IabResult;
import com.garrerio.android.adventures4x4x2preview.billing.Inventory;
import com.garrerio.android.adventures4x4x2preview.billing.QueryInventoryListener;

/**
 * Runs a game callback on the UI thread once an inventory query shows a "lic" purchase.
 */
final class ActivityLicenseListener implements QueryInventoryListener
{
	final Adventures4x4Activity activity;

	ActivityLicenseListener( Adventures4x4Activity a )
	{
		activity = a;
	}

	@Override
	public final void onQueryInventoryFinished( IabResult result, Inventory inventory )
	{
		boolean success = result.isSuccess();
		// A failed query, an already unlocked game (dialog shown), or no "lic" entry leaves the activity
		// untouched.
		if ( success && !activity.fullGameUnlocked && inventory.purchases.containsKey( "lic" ) )
		{
			activity.runOnUiThread( new GameCallback( this ) );
		}
	}
}
