/*
 * Builds and shows a fixed warning that trophy challenge mode is on, with one Ok button wired to
 * WarningDialogDismissListener; run() must execute on the UI thread because it creates a dialog
 * from the garage's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class TrophyModeWarningDialog implements Runnable {
    final VehicleUpgradeScene garage;

    TrophyModeWarningDialog(VehicleUpgradeScene garage) {
       this.garage = garage;
    }

    @Override
    public final void run() {
       AlertDialog.Builder builder = new AlertDialog.Builder(this.garage.activity);
       builder.setTitle("Warning: Trophy challenge mode is enabled");
       // setCancelable(false) keeps the back key from closing the dialog, so the Ok button, whose
       // listener cancels it, is how the player closes it.
       builder.setMessage("In trophy challenge mode, your vehicle will be changed automatically to meet the requirements of each trail.  Toggle trophy challenge mode by tapping the trophy icon in the quick access bar.").setCancelable(false).setNegativeButton("Ok", new WarningDialogDismissListener(this));
       builder.create().show();
    }
 }
