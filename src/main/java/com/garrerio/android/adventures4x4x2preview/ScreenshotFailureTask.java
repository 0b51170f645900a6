package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Runnable that reports a screenshot failure by name with a short toast; nothing else is done.
 */
final class ScreenshotFailureTask implements Runnable {
	final ResourceCallback holder;
	private final String name;

	ScreenshotFailureTask(ResourceCallback holder, String name) {
		this.holder = holder;
		this.name = name;
	}

	public final void run() {
		Toast.makeText(holder.owner.activity,
				"FAILED capturing Screenshot: " + name + " !",
				Toast.LENGTH_SHORT).show();
	}
}
