// Stand-in for the game engine's input service (see README): the touch processor and the accelerometer.
package com.badlogic.gdx;

public class Input {
	InputProcessor processor;
	/**
	 * Only X and Y are kept; the engine's Input also gives getAccelerometerZ.
	 */
	float accelX, accelY;

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public float getAccelerometerX() {
		return accelX;
	}

	public float getAccelerometerY() {
		return accelY;
	}
}
