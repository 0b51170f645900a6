/*
 * Click handler for the System Info button in the performance settings dialog; it calls
 * showSystemInfo on the scene that owns the dialog.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

final class SystemInfoListener implements View.OnClickListener {
	final PerformanceSettingsDialog parent;
	
	SystemInfoListener(PerformanceSettingsDialog performanceSettingsDialog) {
		parent = performanceSettingsDialog;
	}
	
	@Override
	public final void onClick(View view) {
		parent.scene.showSystemInfo();
	}
}
