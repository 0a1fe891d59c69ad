// Stand-in for the game engine's image actor under its second name (see README).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.m;

public class Image extends com.badlogic.gdx.f.a.b.a {
	public Image(Texture texture) {
		super(texture);
	}

	public Image(m region) {
		super(region);
	}
}
