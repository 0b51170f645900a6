/*
 * Builds and shows the Game Options dialog when run, using the scene's activity as the context for
 * every view. The root column holds a scroll view that wraps the option check boxes, followed by a
 * row with a Close button. Each check box starts from the matching flag on Adventures4x4Activity
 * and gets a listener that updates that flag and saves it for the profile. Close gets a
 * DialogDismissListener for this same dialog.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class GameOptionsDialogRunnable implements Runnable {
    final LevelScene game;

    GameOptionsDialogRunnable(LevelScene game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        // Creating a Dialog and its views needs a thread with a Looper, normally the Android UI
        // thread; game.activity must also be an Adventures4x4Activity for the casts below.
        Dialog dialog = new Dialog(this.game.activity);
        dialog.setTitle("Game Options");
        LinearLayout root = new LinearLayout(this.game.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this.game.activity);
        root.addView(scrollView);
        LinearLayout buttonRow = new LinearLayout(this.game.activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the scroll view, so the Close row sits below the options.
        root.addView(buttonRow);
        LinearLayout options = new LinearLayout(this.game.activity);
        options.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(options);
        CheckBox cameraBox = new CheckBox(this.game.activity);
        cameraBox.setText("Show camera control button");
        cameraBox.setChecked(((Adventures4x4Activity)this.game.activity).showCameraButton);
        cameraBox.setOnClickListener(new ShowCameraButtonListener(this, cameraBox));
        options.addView(cameraBox);
        CheckBox offsetBox = new CheckBox(this.game.activity);
        offsetBox.setText("Offset accessory dragging");
        offsetBox.setChecked(((Adventures4x4Activity)this.game.activity).offsetAccessory);
        offsetBox.setOnClickListener(new OffsetAccessoryListener(this, offsetBox));
        options.addView(offsetBox);
        Button closeButton = new Button(this.game.activity);
        closeButton.setOnClickListener(new DialogDismissListener(this, dialog));
        closeButton.setText("Close");
        buttonRow.addView(closeButton);
        options.setVerticalScrollBarEnabled(true);
        dialog.setContentView(root);
        dialog.show();
    }
}
