// Stand-in for the game engine's frame buffer (see README): begin and end do nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class FrameBuffer {
	final Texture colorTexture;
	public boolean disposed;

	/**
	 * The format and hasDepth are ignored here; libGDX uses them for the colour texture and a
	 * depth buffer.
	 */
	public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
		colorTexture = new Texture(width, height);
	}

	/** begin */
	public void e() {
	}

	/** end */
	public void g() {
	}

	/** the colour texture */
	public Texture i() {
		return colorTexture;
	}

	public void dispose() {
		disposed = true;
		colorTexture.dispose();
	}
}
