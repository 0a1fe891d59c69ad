// Stand-in for the game engine's graphics service (see README): surface size, frame delta, density.
package com.badlogic.gdx;

public class Graphics {
	int width, height;
	float delta;
	final float density;

	Graphics(float density) {
		this.density = density;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return delta;
	}

	public float getDensity() {
		return density;
	}
}
