/*
 * Shows a short toast saying funds are too low for the purchase, with the garage's activity as
 * context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class InsufficientFundsToast implements Runnable {
    final VehicleUpgradeScene garage;

    InsufficientFundsToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "Insufficient funds to make this purchase", Toast.LENGTH_SHORT).show();
    }
 }
