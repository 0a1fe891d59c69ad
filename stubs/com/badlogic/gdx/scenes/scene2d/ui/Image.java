// Stand-in for the game engine's image actor (see README): sized from its texture.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Image extends Actor {
	public final Texture texture;

	public Image(Texture texture) {
		this.texture = texture;
		width = texture.a();
		height = texture.b();
	}

	public Image(TextureRegion region) {
		this(region.texture);
	}
}
