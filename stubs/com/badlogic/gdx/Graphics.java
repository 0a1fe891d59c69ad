// Stand-in for the game engine's graphics service (see README): surface size, frame delta, density.
package com.badlogic.gdx;

public class Graphics {
	int width, height;
	float delta;
	final float density;

	Graphics(float density) {
		this.density = density;
	}

	public int a() {
		return width;
	}

	public int b() {
		return height;
	}

	public float c() {
		return delta;
	}

	public float d() {
		return density;
	}
}
