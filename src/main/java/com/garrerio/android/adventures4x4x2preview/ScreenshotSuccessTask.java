package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Runnable that reports a saved screenshot by name with a short toast, then passes its path to the
 * owner.
 */
final class ScreenshotSuccessTask implements Runnable {
	final ResourceCallback holder;
	private final String name;
	private final String path;

	ScreenshotSuccessTask(ResourceCallback holder, String name, String path) {
		this.holder = holder;
		this.name = name;
		this.path = path;
	}

	public final void run() {
		Toast.makeText(holder.owner.activity,
				"Screenshot: " + name + " taken!",
				Toast.LENGTH_SHORT).show();
		holder.owner.shareFile(path);
	}
}
