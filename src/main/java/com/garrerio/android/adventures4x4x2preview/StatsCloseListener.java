/*
 * Close-button handler for the gameplay stats dialog that dismisses the dialog; the task reference
 * it keeps is never read.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.app.Dialog;
import android.view.View;

final class StatsCloseListener implements View.OnClickListener {
	StatsCloseListener(GameplayStatsTask gameplayStatsTask, Dialog dialog) {
		this.statsTask = gameplayStatsTask;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}

	final GameplayStatsTask statsTask;
	private final Dialog dialog;
}
