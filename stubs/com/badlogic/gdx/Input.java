// Stand-in for the game engine's input service (see README): the touch processor and the accelerometer.
package com.badlogic.gdx;

public class Input {
	InputProcessor processor;
	float accelX, accelY;

	public void a(InputProcessor processor) {
		this.processor = processor;
	}

	public float a() {
		return accelX;
	}

	public float b() {
		return accelY;
	}
}
