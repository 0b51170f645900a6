/*
 * Runnable that CharacterIconButton posts to the UI thread, where toasts must be shown; it reaches
 * the activity through the button's owner.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class CharacterIconToast implements Runnable {
    final CharacterIconButton owner;

	CharacterIconToast(CharacterIconButton button) {
		super();
		
		this.owner = button;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.owner.activity, "Change your character by tapping on them on the title screen", Toast.LENGTH_SHORT).show();
	}
}
