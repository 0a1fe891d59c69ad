// Stand-in for the game engine's disposable under its second name (see README): c() disposes.
package com.badlogic.gdx.utils;

public interface e extends Disposable {
	void c();

	@Override
	default void dispose() {
		c();
	}
}
