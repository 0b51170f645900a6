/*
 * Shows a short toast confirming a completed transaction, with the garage's activity as context;
 * run() needs a Looper thread.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class TransactionCompleteToast implements Runnable {
    final VehicleUpgradeScene garage;

    TransactionCompleteToast(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       Toast.makeText(this.garage.activity, "Transaction complete", Toast.LENGTH_SHORT).show();
    }
 }
