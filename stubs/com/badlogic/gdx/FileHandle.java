// Stand-in for the game engine's file handle (see README): a file in the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	final AssetManager assets;
	public final String path;

	FileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public FileHandle child(String name) {
		return new FileHandle(assets, path + "/" + name);
	}

	/** Opens the asset; a missing asset fails. */
	public InputStream read() {
		// Failures here throw a plain RuntimeException, while the engine's FileHandle throws its
		// own GdxRuntimeException.
		try {
			return assets.open(path);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read asset " + path, e);
		}
	}

	public AssetFileDescriptor openFd() {
		try {
			return assets.openFd(path);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't open asset " + path, e);
		}
	}

	public String readString() {
		try (InputStream in = read()) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read asset " + path, e);
		}
	}
}
