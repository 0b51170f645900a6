package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Runnable that reports a saved screenshot by its path with a short toast, then passes its file name
 * to the owner.
 */
final class ScreenshotSuccessTask implements Runnable {
	final ResourceCallback holder;
	private final String filePath;
	private final String fileName;

	ScreenshotSuccessTask(ResourceCallback holder, String filePath, String fileName) {
		this.holder = holder;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	public final void run() {
		Toast.makeText(holder.owner.activity,
				"Screenshot: " + filePath + " taken!",
				Toast.LENGTH_SHORT).show();
		holder.owner.shareFile(fileName);
	}
}
