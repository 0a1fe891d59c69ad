// Stand-in for the game engine's OpenGL ES 2.0 binding (see README): GL calls do nothing.
package com.badlogic.gdx.graphics;

import java.nio.Buffer;

/**
 * A class here, where libGDX declares GL20 as an interface that each backend implements.
 */
public class GL20 {
	public static final int GL_POINTS = 0x0000;
	public static final int GL_TRIANGLES = 0x0004;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_SRC_ALPHA = 0x0302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	public static final int GL_FLOAT = 0x1406;

	public void glEnable(int cap) {
	}

	public void glCullFace(int mode) {
	}

	public void glViewport(int x, int y, int width, int height) {
	}

	public void glClearColor(float r, float g, float b, float a) {
	}

	public void glClear(int mask) {
	}

	public void glBlendFunc(int sfactor, int dfactor) {
	}

	public void glEnableVertexAttribArray(int index) {
	}

	public void glDisableVertexAttribArray(int index) {
	}

	public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr) {
	}

	public void glDrawArrays(int mode, int first, int count) {
	}
}
