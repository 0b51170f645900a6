package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Announces a newly available vehicle with a long toast.
 */
final class NewVehicleToast implements Runnable {
    final VehicleUpgradeScene garage;

    NewVehicleToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "A new vehicle just became available!", Toast.LENGTH_LONG).show();
    }
 }
