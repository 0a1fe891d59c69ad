// Stand-in for the game engine's math utilities (see README): random numbers.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	/**
	 * Unlike libGDX's RandomXS128, so seeded sequences differ.
	 */
	public static Random random = new Random();

	/** random in [0, 1) */
	public static float a() {
		return random.nextFloat();
	}

	/** random in [0, range] */
	public static int a(int range) {
		return random.nextInt(range + 1);
	}

	/** random between start and end */
	public static float a(float start, float end) {
		return start + random.nextFloat() * (end - start);
	}
}
