package com.garrerio.android.adventures4x4x2preview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive-button listener for the update dialog; it opens this game's own Play store page so the
 * player can update.
 */
final class PlayStoreClickListener implements DialogInterface.OnClickListener {
	final UpdateRequiredDialog owner;

	PlayStoreClickListener(UpdateRequiredDialog owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog8, int id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The address is built from the running package name, so it opens the page for whatever
		// package id the app is installed under.
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.owner.scene.activity.getPackageName()));
		this.owner.scene.activity.startActivity(intent);
	}
}
