// Stand-in for the game engine's gesture detector (see README): turns touches into gestures.
package com.badlogic.gdx.d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.i;

public class a implements InputProcessor {

	/** The gesture listener. */
	public interface a_2 {
		/** touch down */
		boolean a(float x, float y, int pointer, int button);

		/** tap */
		boolean b(float x, float y, int count, int button);

		/** long press */
		boolean a(float x, float y);

		/** fling, in pixels per second */
		boolean a(float velocityX, float velocityY, int button);

		/** pan */
		boolean a(float x, float y, float deltaX, float deltaY);

		/** pan stop */
		boolean c(float x, float y, int pointer, int button);

		/** zoom */
		boolean b(float initialDistance, float distance);

		/** pinch */
		boolean a(i initialPointer1, i initialPointer2, i pointer1, i pointer2);
	}

	/** Moves within this distance in pixels still count as a tap. */
	static final float TAP_SQUARE = 20;
	/** A fling needs the last move to be this recent, in ms. */
	static final long FLING_WINDOW = 150;

	final a_2 listener;
	boolean panning;
	float startX, startY, lastX, lastY, velocityX, velocityY;
	long lastTime;

	public a(a_2 listener) {
		this.listener = listener;
	}

	@Override
	public void touchDown(float x, float y, int pointer, long timeMillis) {
		startX = lastX = x;
		startY = lastY = y;
		lastTime = timeMillis;
		velocityX = velocityY = 0;
		panning = false;
		listener.a(x, y, pointer, 0);
	}

	@Override
	public void touchDragged(float x, float y, int pointer, long timeMillis) {
		if (!panning && Math.abs(x - startX) <= TAP_SQUARE && Math.abs(y - startY) <= TAP_SQUARE) return;
		panning = true;
		float dx = x - lastX, dy = y - lastY;
		float seconds = Math.max(timeMillis - lastTime, 1) / 1000f;
		velocityX = dx / seconds;
		velocityY = dy / seconds;
		lastX = x;
		lastY = y;
		lastTime = timeMillis;
		listener.a(x, y, dx, dy);
	}

	@Override
	public void touchUp(float x, float y, int pointer, long timeMillis) {
		if (!panning) {
			listener.b(x, y, 1, 0);
			return;
		}
		panning = false;
		listener.c(x, y, pointer, 0);
		if (timeMillis - lastTime <= FLING_WINDOW) listener.a(velocityX, velocityY, 0);
	}
}
