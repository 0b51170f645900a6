package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

/**
 * Shows a long toast when no download URI has been set up; posted to the UI thread because a Toast
 * needs it.
 */
final class DownloadUriToast implements Runnable
{
	final Adventures4x4Activity activity;
	/**
	 * The activity is the Toast's context. The message is fixed, so nothing else is stored.
	 */
	DownloadUriToast(Adventures4x4Activity activity1)
	{
		this.activity=activity1;
	}
	
	@Override
	public final void run()
	{
		Toast.makeText(this.activity,"Download URI has not been set up in the settings page",Toast.LENGTH_LONG).show();
	}
}
