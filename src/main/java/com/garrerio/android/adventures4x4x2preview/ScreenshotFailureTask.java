package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Runnable that reports a screenshot failure by its path with a short toast; nothing else is done.
 */
final class ScreenshotFailureTask implements Runnable {
	final ResourceCallback holder;
	private final String filePath;

	ScreenshotFailureTask(ResourceCallback holder, String filePath) {
		this.holder = holder;
		this.filePath = filePath;
	}

	public final void run() {
		Toast.makeText(holder.owner.activity,
				"FAILED capturing Screenshot: " + filePath + " !",
				Toast.LENGTH_SHORT).show();
	}
}
