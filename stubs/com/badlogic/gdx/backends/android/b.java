// Stand-in for the game engine's Android backend configuration (see README).
package com.badlogic.gdx.backends.android;

public class b {
	/** use the accelerometer */
	public boolean h = true;
	/** use the compass; the stand-in has none */
	public boolean i = false;
}
