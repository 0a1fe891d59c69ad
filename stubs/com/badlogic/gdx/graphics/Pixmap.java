// Stand-in for the game engine's pixmap (see README); only its formats are used.
package com.badlogic.gdx.graphics;

public class Pixmap {
	/**
	 * libGDX lists further formats, such as RGB565.
	 */
	public enum Format {
		RGBA8888
	}
}
