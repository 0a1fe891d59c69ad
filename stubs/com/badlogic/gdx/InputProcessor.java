// Stand-in for the game engine's input processor (see README): receives the surface's touches.
package com.badlogic.gdx;

/**
 * Unlike the engine's, these take float coordinates and an event time instead of a button, return
 * nothing rather than whether the event was handled, and no key or scroll events exist.
 */
public interface InputProcessor {
	void touchDown(float x, float y, int pointer, long timeMillis);

	void touchDragged(float x, float y, int pointer, long timeMillis);

	void touchUp(float x, float y, int pointer, long timeMillis);
}
