// Stand-in for the game engine (see README): how the Android backend sets the global services.
package com.badlogic.gdx;

import android.content.res.AssetManager;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.GL20;

public class BackendAccess {
	public static void install(float density, AssetManager assets) {
		Gdx.graphics = new Graphics(density);
		Gdx.audio = new Audio();
		Gdx.input = new Input();
		Gdx.files = new Files(assets);
		Gdx.gl = new GL20();
	}

	public static void size(int width, int height) {
		Gdx.graphics.width = width;
		Gdx.graphics.height = height;
	}

	public static void delta(float seconds) {
		Gdx.graphics.delta = seconds;
	}

	public static void accelerometer(float x, float y) {
		Gdx.input.accelX = x;
		Gdx.input.accelY = y;
	}

	public static void touch(MotionEvent event) {
		InputProcessor p = Gdx.input.processor;
		if (p == null) return;
		// Every event goes out as pointer 0, and actions other than down, move and up are dropped,
		// unlike the engine's Android backend, which reports each finger as its own pointer.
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
