/*
 * Shows a short toast saying the player lacks money for the item, with the garage's activity as
 * context; run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class InsufficientMoneyToast implements Runnable {
    final VehicleUpgradeScene garage;

    InsufficientMoneyToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "You don\'t have enough money to purchase that item", Toast.LENGTH_SHORT).show();
    }
 }
