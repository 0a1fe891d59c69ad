// Stand-in for the game engine's group of actors (see README).
package com.badlogic.gdx.f.a;

import java.util.ArrayList;

public class e extends b_2 {
	public final ArrayList<b_2> children = new ArrayList<b_2>();

	/** add a child */
	public void b(b_2 actor) {
		children.add(actor);
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		for (b_2 child : children) child.a(delta);
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.k batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		for (b_2 child : children) child.a(batch, parentAlpha * color.alpha);
	}
}
