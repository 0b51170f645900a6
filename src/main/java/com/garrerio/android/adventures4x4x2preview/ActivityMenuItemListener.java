package com.garrerio.android.adventures4x4x2preview;

import com.garrerio.android.adventures4x4x2preview.billing.IabResult;
import com.garrerio.android.adventures4x4x2preview.billing.MenuListener;

/**
 * Billing setup listener; every result is passed to IabResult.isSuccess and nothing else is done
 * here: after a successful setup, the startup task starts the inventory query once the menus exist.
 */
final class ActivityMenuItemListener implements MenuListener {
    final Adventures4x4Activity activity;

    ActivityMenuItemListener(Adventures4x4Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(IabResult result) {
        result.isSuccess();
    }
}
