// Stand-in for the game engine's actor action (see README).
package com.badlogic.gdx.f.a;

public abstract class Action {
	protected b_2 actor;

	public void setActor(b_2 actor) {
		this.actor = actor;
	}

	/** Advances by delta seconds; true once the action is done. */
	public abstract boolean act(float delta);

	/** Makes the action run again from its start. */
	public void restart() {
	}
}
