/*
 * Casts the garage's activity to Adventures4x4Activity and calls showScene(2) on its gameManager;
 * any other activity type throws ClassCastException.
 */
package com.garrerio.android.adventures4x4x2preview;

final class OpenPanelRunnable implements Runnable {
    final VehicleUpgradeScene garage;

    OpenPanelRunnable(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       ((Adventures4x4Activity)this.garage.activity).gameManager.showScene(2);
    }
 }
