/*
 * Shows a short toast saying the item does not fit this vehicle, with the garage's activity as
 * context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class ItemIncompatibleToast implements Runnable {
    final VehicleUpgradeScene garage;

    ItemIncompatibleToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "That item cannot be used with this vehicle", Toast.LENGTH_SHORT).show();
    }
 }
