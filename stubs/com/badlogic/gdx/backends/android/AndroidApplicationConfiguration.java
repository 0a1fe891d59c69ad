// Stand-in for the game engine's Android backend configuration (see README).
package com.badlogic.gdx.backends.android;

/**
 * Only these two flags exist here; the engine's configuration has many more, such as the maximum
 * number of simultaneous sounds.
 */
public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
	/** the stand-in has no compass */
	public boolean useCompass = false;
}
