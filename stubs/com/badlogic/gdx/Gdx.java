// Stand-in for the game engine's global services (see README). The Android backend sets them.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

/**
 * Only these services exist here; the engine's Gdx also holds app, net and gl20.
 */
public class Gdx {
	public static Graphics graphics;
	public static Audio audio;
	public static Input input;
	public static Files files;
	public static GL20 gl;
}
