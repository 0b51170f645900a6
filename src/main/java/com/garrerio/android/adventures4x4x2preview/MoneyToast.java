/*
 * Runnable that MoneyLabel posts to the UI thread to show its toast, reaching the activity through
 * the label's owner.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class MoneyToast implements Runnable {
    final MoneyLabel owner;

	MoneyToast(MoneyLabel label) {
		super();
		
		this.owner = label;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.owner.activity, "Earn money by competing in challenges", Toast.LENGTH_SHORT).show();
	}
}
