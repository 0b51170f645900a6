/*
 * Keeps the parser exception raised on the downloaded level list and, when run, shows its message
 * in a long toast on the scene's activity.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Long toast shown when the downloaded level manifest is not valid XML.
 */
final class Md5XmlErrorToast implements Runnable {
	final LevelSelectScene levelSelectScene;
	private final XmlPullParserException error;

	Md5XmlErrorToast(LevelSelectScene settingsScene, XmlPullParserException error) {
		this.levelSelectScene = settingsScene;
		this.error = error;
	}

	@Override
	public final void run() {
		// Only the exception's message is added after the fixed prefix; a null message is printed
		// as "null" by string concatenation.
		Toast.makeText(this.levelSelectScene.activity, "Error in the level list: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
