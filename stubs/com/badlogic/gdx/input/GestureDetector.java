// Stand-in for the game engine's gesture detector (see README): turns touches into gestures.
package com.badlogic.gdx.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

public class GestureDetector implements InputProcessor {

	/** The gesture listener. */
	public interface GestureListener {
		boolean touchDown(float x, float y, int pointer, int button);

		boolean tap(float x, float y, int count, int button);

		boolean longPress(float x, float y);

		/** in pixels per second */
		boolean fling(float velocityX, float velocityY, int button);

		boolean pan(float x, float y, float deltaX, float deltaY);

		boolean panStop(float x, float y, int pointer, int button);

		boolean zoom(float initialDistance, float distance);

		boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
	}

	/** Moves within this distance in pixels still count as a tap. */
	static final float TAP_SQUARE = 20;
	/** A fling needs the last move to be this recent, in ms. */
	static final long FLING_WINDOW = 150;

	final GestureListener listener;
	boolean panning;
	float startX, startY, lastX, lastY, velocityX, velocityY;
	long lastTime;

	public GestureDetector(GestureListener listener) {
		this.listener = listener;
	}

	@Override
	public void touchDown(float x, float y, int pointer, long timeMillis) {
		startX = lastX = x;
		startY = lastY = y;
		lastTime = timeMillis;
		velocityX = velocityY = 0;
		panning = false;
		listener.touchDown(x, y, pointer, 0);
	}

	@Override
	public void touchDragged(float x, float y, int pointer, long timeMillis) {
		if (!panning && Math.abs(x - startX) <= TAP_SQUARE && Math.abs(y - startY) <= TAP_SQUARE) return;
		panning = true;
		float dx = x - lastX, dy = y - lastY;
		float seconds = Math.max(timeMillis - lastTime, 1) / 1000f;
		// Velocity comes from the last move alone; libGDX averages it over recent moves.
		velocityX = dx / seconds;
		velocityY = dy / seconds;
		lastX = x;
		lastY = y;
		lastTime = timeMillis;
		listener.pan(x, y, dx, dy);
	}

	@Override
	public void touchUp(float x, float y, int pointer, long timeMillis) {
		if (!panning) {
			// The tap count is always 1 here, where libGDX counts quick repeated taps; longPress,
			// zoom and pinch are never called.
			listener.tap(x, y, 1, 0);
			return;
		}
		panning = false;
		listener.panStop(x, y, pointer, 0);
		if (timeMillis - lastTime <= FLING_WINDOW) listener.fling(velocityX, velocityY, 0);
	}
}
