// Stand-in for the game engine's 3D vector (see README).
package com.badlogic.gdx.math;

public class Vector3 {
	public float a, b, c;

	public Vector3(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
	}

	/** add */
	public Vector3 b(float x, float y, float z) {
		a += x;
		b += y;
		c += z;
		return this;
	}
}
