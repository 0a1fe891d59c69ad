// Stand-in for the game engine's sprite batch under its second name (see README).
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch extends k {
	/** dispose */
	public void dispose() {
		c();
	}
}
