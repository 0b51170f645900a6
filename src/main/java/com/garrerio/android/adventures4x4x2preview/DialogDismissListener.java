/*
 * Click listener for the options dialog's Close button. Any click dismisses the Dialog it was
 * built with; the parent runnable is only stored.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final GameOptionsDialogRunnable parent;
    private final Dialog dialog;

    DialogDismissListener(GameOptionsDialogRunnable parent, Dialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
