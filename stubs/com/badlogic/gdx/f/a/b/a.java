// Stand-in for the game engine's image actor (see README): sized from its texture.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.m;

public class a extends com.badlogic.gdx.f.a.b_2 {
	public final Texture texture;

	public a(Texture texture) {
		this.texture = texture;
		width = texture.a();
		height = texture.b();
	}

	public a(m region) {
		this(region.texture);
	}
}
