// Stand-in for the game engine's texture (see README): its size is read from its image; binding does nothing.
package com.badlogic.gdx.graphics;

import android.graphics.Bitmap;

public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	final int width, height;
	public TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;
	public boolean disposed;

	public Texture(TextureData data) {
		Bitmap bitmap = data.load();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// The bitmap is recycled once measured, so no pixels are kept; libGDX uploads them to the
		// GPU.
		bitmap.recycle();
	}

	/** An empty texture of the given size, such as a frame buffer's. */
	public Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** width */
	public int a() {
		return width;
	}

	/** height */
	public int b() {
		return height;
	}

	/** bind to a texture unit */
	public void a(int unit) {
	}

	public void setFilter(TextureFilter min, TextureFilter mag) {
		minFilter = min;
		magFilter = mag;
	}

	public void dispose() {
		disposed = true;
	}
}
