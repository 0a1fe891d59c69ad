// Stand-in for the game engine's file service (see README): files in the app's assets.
package com.badlogic.gdx;

import android.content.res.AssetManager;

public class Files {
	final AssetManager assets;

	Files(AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * Only internal files exist here; the engine's Files also gives external, local, absolute and
	 * classpath handles.
	 */
	public FileHandle internal(String path) {
		return new FileHandle(assets, path);
	}
}
