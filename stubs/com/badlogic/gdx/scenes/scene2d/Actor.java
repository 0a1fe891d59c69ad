// Stand-in for the game engine's actor (see README): position, size, origin, scale, rotation, colour
// and the actions that change them over time.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Actor {
	public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public final ArrayList<Action> actions = new ArrayList<Action>();

	/** x */
	public float h() {
		return x;
	}

	/** y */
	public float i() {
		return y;
	}

	/** width */
	public float j() {
		return width;
	}

	/** height */
	public float k() {
		return height;
	}

	/** position */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** width */
	public void b(float width) {
		this.width = width;
	}

	/** height */
	public void c(float height) {
		this.height = height;
	}

	/** origin */
	public void d(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	/** scale */
	public void d(float scale) {
		scaleX = scaleY = scale;
	}

	/** scale */
	public void e(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** rotation in degrees */
	public void e(float degrees) {
		rotation = degrees;
	}

	/** colour */
	public void a(Color c) {
		a(c.red, c.green, c.blue, c.alpha);
	}

	/** colour */
	public void a(float r, float g, float b, float a) {
		color.red = r;
		color.green = g;
		color.blue = b;
		color.alpha = a;
	}

	/** add an action */
	public void a(Action action) {
		action.setActor(this);
		actions.add(action);
	}

	/** clear the actions */
	public void a() {
		// Cleared actions keep their actor here; libGDX sets each action's actor to null first.
		actions.clear();
	}

	/** act: advance the actions by delta seconds, dropping finished ones */
	public void a(float delta) {
		actions.removeIf(action -> action.act(delta));
	}

	/** draw; the stand-in draws nothing */
	public void a(SpriteBatch batch, float parentAlpha) {
		// libGDX's Actor.draw does nothing and makes no such check.
		if (!batch.drawing) throw new IllegalStateException("batch not begun");
	}
}
