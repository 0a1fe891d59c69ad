// Stand-in for the game engine's sound (see README), played through the audio service's SoundPool.
package com.badlogic.gdx.audio;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

import com.badlogic.gdx.FileHandle;

public class Sound {
	public final FileHandle file;
	final SoundPool pool;
	final int id;

	public Sound(SoundPool pool, FileHandle file) {
		this.pool = pool;
		this.file = file;
		try (AssetFileDescriptor fd = file.openFd()) {
			id = pool.load(fd, 1);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns nothing here, while the engine's play returns the id of the sound instance it
	 * started.
	 */
	public void play() {
		pool.play(id, 1, 1, 0, 0, 1);
	}

	public void dispose() {
		pool.unload(id);
	}
}
