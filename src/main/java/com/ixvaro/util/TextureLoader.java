/*
 * Supplies texture pixels by decoding an asset file into a Bitmap each time load is called.
 */
package com.ixvaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.graphics.TextureData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a texture's image from the app's assets.
 */
public class TextureLoader implements TextureData {

	String path;
	Context context;

	/**
	 * The key is how bundled pictures were once hidden; the bundled pictures are plain images now,
	 * so it is not used.
	 */
	public TextureLoader(String path, Context context, int key) {
		this.path = path;
		this.context = context;
	}

	@Override
	public Bitmap load() {
		// The stream is closed on every path. A file that cannot be read, or that decodes to
		// nothing, fails with an unchecked exception naming the path, so the texture is not made.
		try (InputStream in = context.getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new RuntimeException("Not an image: " + path);
			return bitmap;
		} catch (IOException e) {
			throw new RuntimeException("Couldn't read " + path, e);
		}
	}
}
