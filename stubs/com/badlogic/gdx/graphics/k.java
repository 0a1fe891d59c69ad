// Stand-in for the game engine's texture under its second name (see README).
package com.badlogic.gdx.graphics;

public class k extends Texture {
	/** texture filter */
	public enum a {
		Nearest, Linear
	}

	public a minFilter = a.Nearest, magFilter = a.Nearest;

	public k(TextureData data) {
		super(data);
	}

	/** set filters */
	public void a(a min, a mag) {
		minFilter = min;
		magFilter = mag;
	}

	/** dispose */
	public void c() {
		dispose();
	}
}
