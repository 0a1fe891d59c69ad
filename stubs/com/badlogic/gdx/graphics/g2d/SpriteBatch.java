// Stand-in for the game engine's sprite batch (see README): begin and end are checked; nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	/**
	 * Starts as the identity here; libGDX sets an orthographic projection to the screen size.
	 */
	final Matrix4 projection = new Matrix4();
	public boolean drawing, disposed;

	/** projection matrix */
	public Matrix4 h() {
		return projection;
	}

	/** begin */
	public void e() {
		if (drawing) throw new IllegalStateException("end must be called before begin");
		drawing = true;
	}

	/** end */
	public void f() {
		if (!drawing) throw new IllegalStateException("begin must be called before end");
		drawing = false;
	}

	public void dispose() {
		disposed = true;
	}
}
