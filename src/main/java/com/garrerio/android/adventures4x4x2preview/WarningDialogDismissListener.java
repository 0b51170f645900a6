/*
 * Click handler for the Ok button that TrophyModeWarningDialog builds; onClick cancels the
 * DialogInterface it receives, whatever button index is reported.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class WarningDialogDismissListener implements DialogInterface.OnClickListener {
    final TrophyModeWarningDialog warningDialog;

    WarningDialogDismissListener(TrophyModeWarningDialog warningDialog) {
       this.warningDialog = warningDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       dialog.cancel();
    }
 }
