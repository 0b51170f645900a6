/*
 * Builds and shows an alert titled Trophy Challenge Requirements whose message is the text passed
 * to the constructor; run() must execute on the UI thread because it creates a dialog from the
 * scene's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.AlertDialog;

final class TrophyRequirementsDialog implements Runnable {
    final LevelSelectScene levelSelectScene;
    private final String requirementsText;

    TrophyRequirementsDialog(LevelSelectScene settingsScene, String requirementsText) {
       this.levelSelectScene = settingsScene;
       this.requirementsText = requirementsText;
    }

    @Override
    public final void run() {
       AlertDialog.Builder builder = new AlertDialog.Builder(this.levelSelectScene.activity);
       builder.setTitle("Trophy Challenge Requirements");
       // setCancelable(false) keeps the back key from closing it, leaving the Ok button, whose
       // listener cancels the dialog.
       builder.setMessage(this.requirementsText).setCancelable(false).setNegativeButton("Ok", new RequirementsDialogDismissListener(this));
       builder.create().show();
    }
 }
