/*
 * Runnable that, when run, shows a long toast on the given activity saying the download URI is
 * invalid and should be changed in settings.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class InvalidUriToast2 implements Runnable
{
	final Adventures4x4Activity activity;
	InvalidUriToast2(Adventures4x4Activity activity1)
	{
		this.activity=activity1;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(this.activity,"Download URI is invalid, please change in the settings page",Toast.LENGTH_LONG).show();
	}
}
