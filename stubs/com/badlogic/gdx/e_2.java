// Stand-in for the game engine's global services (see README). The Android backend sets them.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class e_2 {
	public static Graphics b;
	public static Audio c;
	public static Input d;
	public static Files e;
	public static GL20 g;
}
