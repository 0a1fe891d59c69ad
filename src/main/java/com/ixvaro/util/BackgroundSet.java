/*
 * Loads a list of pictures as textures and works out how large to draw them. The first picture's
 * size is scaled to cover the screen, then enlarged by the parallax scale, and the margins record
 * the extra. A new load releases the textures of the one before. isLoaded combines having a
 * texture with an exclusion list matched by name.
 */
package com.ixvaro.util;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.Arrays;

/**
 * The background pictures, scaled to cover the screen and enlarged by the parallax scale. The
 * margins are what that scale adds, and totalWidth - marginX is the width that can scroll.
 */
public class BackgroundSet {
	public String names[] = new String[0];
	public int imageWidth, imageHeight;
	public float displayWidth, displayHeight;
	public int totalWidth, marginX, marginY;

	Context context;
	int key;
	Texture textures[] = new Texture[0];
	String excluded[];

	public BackgroundSet(Context context, int key) {
		this.context = context;
		this.key = key;
	}

	public void load(String path, String names[], String extension, float parallaxScale) {
		// The previous set is released first, so each load owns a fresh array.
		dispose();
		this.names = names;
		textures = new Texture[names.length];
		for (int i = 0; i < names.length; ++i) {
			textures[i] = new Texture(new TextureLoader(path + names[i] + extension, context, key));
			textures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		// The sizes come from the first picture only, so names must not be empty.
		imageWidth = textures[0].a();
		imageHeight = textures[0].b();

		// Example: a 1000 by 1000 picture on a 1080 by 1920 screen gives cover = max(1.08, 1.92) =
		// 1.92, a 1920 square. A parallax scale of 1.2 makes it 2304, so totalWidth is 2304 and
		// both margins are 384.
		float cover = Math.max(Gdx.graphics.getWidth() / (float) imageWidth, Gdx.graphics.getHeight() / (float) imageHeight);
		float coverWidth = imageWidth * cover;
		float coverHeight = imageHeight * cover;
		displayWidth = coverWidth * parallaxScale;
		displayHeight = coverHeight * parallaxScale;
		totalWidth = (int) displayWidth;
		marginX = (int) (displayWidth - coverWidth);
		marginY = (int) (displayHeight - coverHeight);
	}

	public Texture getTexture(int index) {
		return textures[index];
	}

	/**
	 * A picture counts as loaded while it has a texture and is not excluded.
	 */
	public boolean isLoaded(int index) {
		// A name listed in excluded hides every picture with that name, and a negative index is
		// not caught here.
		return index < textures.length && textures[index] != null
				&& (excluded == null || !Arrays.asList(excluded).contains(names[index]));
	}

	public void setExcluded(String names[]) {
		excluded = names;
	}

	public void dispose() {
		for (Texture texture : textures) {
			if (texture != null)
				texture.dispose();
		}
		// names is kept, but with an empty array isLoaded is false for every index.
		textures = new Texture[0];
	}
}
