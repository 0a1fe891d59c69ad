// Stand-in for the game engine (see README): how the Android backend sets the global services.
package com.badlogic.gdx;

import android.content.res.AssetManager;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.GL20;

public class BackendAccess {
	public static void install(float density, AssetManager assets) {
		e_2.b = new Graphics(density);
		e_2.c = new Audio();
		e_2.d = new Input();
		e_2.e = new Files(assets);
		e_2.g = new GL20();
	}

	public static void size(int width, int height) {
		e_2.b.width = width;
		e_2.b.height = height;
	}

	public static void delta(float seconds) {
		e_2.b.delta = seconds;
	}

	public static void accelerometer(float x, float y) {
		e_2.d.accelX = x;
		e_2.d.accelY = y;
	}

	public static void touch(MotionEvent event) {
		InputProcessor p = e_2.d.processor;
		if (p == null) return;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			p.touchDown(event.getX(), event.getY(), 0, event.getEventTime());
			break;
		case MotionEvent.ACTION_MOVE:
			p.touchDragged(event.getX(), event.getY(), 0, event.getEventTime());
			break;
		case MotionEvent.ACTION_UP:
			p.touchUp(event.getX(), event.getY(), 0, event.getEventTime());
			break;
		}
	}
}
