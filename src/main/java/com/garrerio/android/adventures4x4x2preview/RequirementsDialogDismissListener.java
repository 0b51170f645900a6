/*
 * Click handler for the Ok button that TrophyRequirementsDialog builds; onClick cancels the
 * DialogInterface it receives, whatever button index is reported.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;

final class RequirementsDialogDismissListener implements DialogInterface.OnClickListener {
    final TrophyRequirementsDialog requirementsDialog;

    RequirementsDialogDismissListener(TrophyRequirementsDialog requirementsDialog) {
       this.requirementsDialog = requirementsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       dialog.cancel();
    }
 }
