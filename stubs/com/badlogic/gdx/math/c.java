// Stand-in for the game engine's interpolations (see README).
package com.badlogic.gdx.math;

public abstract class c {
	/** eases out: fast at first, slowing to the end */
	public static final c q = new c() {
		@Override
		public float a(float t) {
			return 1 - (1 - t) * (1 - t);
		}
	};

	/** maps progress 0..1 to 0..1 */
	public abstract float a(float t);
}
