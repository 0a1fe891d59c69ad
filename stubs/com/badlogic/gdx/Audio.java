// Stand-in for the game engine's audio service (see README): sounds played through a SoundPool.
package com.badlogic.gdx;

import android.media.AudioManager;
import android.media.SoundPool;

public class Audio {
	final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

	public com.badlogic.gdx.b.b a(FileHandle file) {
		return new com.badlogic.gdx.b.b(pool, file);
	}
}
