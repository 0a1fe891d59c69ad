// Stand-in for the game engine's disposable (see README).
package com.badlogic.gdx.utils;

public interface Disposable {
	void dispose();
}
