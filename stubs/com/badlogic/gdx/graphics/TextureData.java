// Stand-in for the game engine's texture source (see README): the image a texture is made from.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;

/**
 * libGDX's TextureData instead prepares and hands over a Pixmap.
 */
public interface TextureData {
	/** Reads the image; a source that can't be read fails. */
	Bitmap load();
}
