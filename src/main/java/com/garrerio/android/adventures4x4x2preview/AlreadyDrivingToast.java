/*
 * Shows a short toast saying the player already drives this vehicle, with the garage's activity as
 * context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class AlreadyDrivingToast implements Runnable {
    final VehicleUpgradeScene garage;

    AlreadyDrivingToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "You are already driving this vehicle", Toast.LENGTH_SHORT).show();
    }
 }
