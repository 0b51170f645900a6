/*
 * Shows a short toast saying this vehicle can now be bought, with the garage's activity as
 * context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class VehicleAvailableToast implements Runnable {
    final VehicleUpgradeScene garage;

    VehicleAvailableToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "This vehicle is now available to purchase", Toast.LENGTH_SHORT).show();
    }
 }
