// Stand-in for the game engine's colour (see README).
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color m = new Color(1, 0, 0, 1);
	public static final Color k = new Color(1, 0.5f, 0, 1);
	public static final Color l = new Color(1, 1, 0, 1);
	public static final Color e = new Color(0, 1, 0, 1);
	public static final Color o_2 = new Color(0, 1, 1, 1);
	public static final Color j = new Color(0, 0, 1, 1);
	public static final Color b = new Color(1, 0, 1, 1);

	public float red, green, blue, alpha;

	/**
	 * Components are stored unclamped here; libGDX's constructor clamps each one to 0..1.
	 */
	public Color(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
