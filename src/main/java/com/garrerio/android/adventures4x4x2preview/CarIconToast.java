/*
 * Toasts must be shown on the UI thread, so CarIconButton posts this Runnable there; it reaches
 * the activity through the button's owner.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class CarIconToast implements Runnable {
    final CarIconButton owner;

	CarIconToast(CarIconButton button) {
		super();
		
		this.owner = button;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.owner.activity, "This icon shows the car you are currently driving", Toast.LENGTH_SHORT).show();
	}
}
