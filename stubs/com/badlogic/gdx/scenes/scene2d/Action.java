// Stand-in for the game engine's actor action (see README).
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor actor;

	public void setActor(Actor actor) {
		this.actor = actor;
	}

	/** Advances by delta seconds; true once the action is done. */
	public abstract boolean act(float delta);

	/** Makes the action run again from its start. */
	public void restart() {
	}
}
