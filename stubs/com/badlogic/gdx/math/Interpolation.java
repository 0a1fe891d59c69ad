// Stand-in for the game engine's interpolations (see README).
package com.badlogic.gdx.math;

public abstract class Interpolation {
	/** eases out: fast at first, slowing to the end */
	public static final Interpolation pow2Out = new Interpolation() {
		@Override
		public float apply(float t) {
			return 1 - (1 - t) * (1 - t);
		}
	};

	/** maps progress 0..1 to 0..1 */
	public abstract float apply(float t);
}
