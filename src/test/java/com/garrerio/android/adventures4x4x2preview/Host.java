package com.garrerio.android.adventures4x4x2preview;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part of a start: Robolectric plays no audio, so every media file reports one second. */
final class Host {

	static Adventures4x4Activity start() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(Adventures4x4Activity.class).setup().get();
	}
}
