// Stand-in for the game engine's group of actors (see README).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Group extends Actor {
	public final ArrayList<Actor> children = new ArrayList<Actor>();

	/** add a child */
	public void b(Actor actor) {
		// No parent is set and the actor is not detached from another group, unlike libGDX's
		// addActor.
		children.add(actor);
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		for (Actor child : children) child.a(delta);
	}

	@Override
	public void a(SpriteBatch batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		for (Actor child : children) child.a(batch, parentAlpha * color.alpha);
	}
}
