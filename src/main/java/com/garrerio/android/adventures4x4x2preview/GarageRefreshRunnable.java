/*
 * A Runnable whose run() only calls hideDialog() on the garage it was built with.
 */
package com.garrerio.android.adventures4x4x2preview;

final class GarageRefreshRunnable implements Runnable {
    final VehicleUpgradeScene garage;

    GarageRefreshRunnable(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       this.garage.hideDialog();
    }
 }
