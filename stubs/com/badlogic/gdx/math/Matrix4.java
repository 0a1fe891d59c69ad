// Stand-in for the game engine's 4x4 matrix (see README), column-major.
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	/** set from sixteen values */
	public Matrix4 a(float[] values) {
		System.arraycopy(values, 0, val, 0, 16);
		return this;
	}

	/** set to a 2D orthographic projection of the given rectangle */
	public Matrix4 a(float x, float y, float width, float height) {
		java.util.Arrays.fill(val, 0);
		val[0] = 2 / width;
		val[5] = 2 / height;
		val[10] = -2;
		val[12] = -(2 * x + width) / width;
		val[13] = -(2 * y + height) / height;
		val[14] = -1;
		val[15] = 1;
		return this;
	}
}
