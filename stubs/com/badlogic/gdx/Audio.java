// Stand-in for the game engine's audio service (see README): sounds played through a SoundPool.
package com.badlogic.gdx;

import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.gdx.audio.Sound;

public class Audio {
	/**
	 * At most four sounds play at once here, whatever the configuration says; the engine's Android
	 * backend takes that count from its configuration.
	 */
	final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	public Sound newSound(FileHandle file) {
		return new Sound(pool, file);
	}
}
