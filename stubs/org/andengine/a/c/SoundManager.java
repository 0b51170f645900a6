// Stand-in for the engine's sound manager (the callers never name it; reached by Engine.i()), which is not served here.
package org.andengine.a.c;

import java.util.ArrayList;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Holds the host's SoundPool that every sound plays on, and the master volume.
 */
public class SoundManager {
	final SoundPool soundPool;
	final ArrayList<a_2> sounds = new ArrayList<a_2>();
	float masterVolume = 1.0f;

	public SoundManager() {
		this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	}

	/** Sets the master volume and applies it to the sounds playing now. */
	public void a(float volume) {
		this.masterVolume = volume;
		for (a_2 sound : sounds) {
			sound.applyVolume();
		}
	}
}
