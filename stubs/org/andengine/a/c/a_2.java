// Stand-in for the engine's sound (obfuscated org.andengine.a.c.a_2), which is not served here.
package org.andengine.a.c;

/**
 * One sound loaded into the manager's SoundPool; play, stop and looping go to the pool.
 */
public class a_2 {
	private final SoundManager manager;
	private final int soundId;
	private int streamId;
	private boolean looping;

	a_2(SoundManager manager, int soundId) {
		this.manager = manager;
		this.soundId = soundId;
	}

	/** Plays the sound, endlessly while looping is set. */
	public void e() {
		float v = manager.masterVolume;
		streamId = manager.soundPool.play(soundId, v, v, 1, looping ? -1 : 0, 1.0f);
	}

	/** Stops the stream last played. */
	public void f() {
		if (streamId != 0) {
			manager.soundPool.stop(streamId);
			streamId = 0;
		}
	}

	/** Sets looping, for the next play and for the stream playing now. */
	public void a(boolean looping) {
		this.looping = looping;
		if (streamId != 0) {
			manager.soundPool.setLoop(streamId, looping ? -1 : 0);
		}
	}

	void applyVolume() {
		if (streamId != 0) {
			manager.soundPool.setVolume(streamId, manager.masterVolume, manager.masterVolume);
		}
	}
}
