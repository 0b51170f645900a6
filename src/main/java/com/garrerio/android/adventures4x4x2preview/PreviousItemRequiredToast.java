/*
 * Shows a short toast saying the previous item must be bought first, with the garage's activity as
 * context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class PreviousItemRequiredToast implements Runnable {
    final VehicleUpgradeScene garage;

    PreviousItemRequiredToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "You need to purchase the previous item first", Toast.LENGTH_SHORT).show();
    }
 }
