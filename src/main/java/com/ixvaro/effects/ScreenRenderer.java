package com.ixvaro.effects;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.math.Matrix4;

public class ScreenRenderer implements com.badlogic.gdx.utils.e, Renderable {

	com.badlogic.gdx.graphics.g2d.k frameBuffer;

	com.badlogic.gdx.f.a.b.a camera;

	com.badlogic.gdx.graphics.k texture;

	public ScreenRenderer() {
		frameBuffer = new com.badlogic.gdx.graphics.g2d.k();
	}

	/**
	 * Must run before setSize and render, which both use camera.
	 */
	public void init(com.badlogic.gdx.graphics.k texture) {
		this.texture = texture;
		camera = new com.badlogic.gdx.f.a.b.a(texture);
	}

	@Override
	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		float min = Math.min(e_2.b.a(), e_2.b.b());
		float max = Math.max(e_2.b.a(), e_2.b.b());
		camera.b(min);
		camera.c(max);
		// rotate the image when the screen is in landscape
		if (e_2.b.b() > e_2.b.a()) {
			camera.a(0, 0);
			camera.e(0);
		} else {
			camera.a(0, e_2.b.b());
			camera.e(-90);
		}
		frameBuffer.h().a(0, 0, e_2.b.a(), e_2.b.b());
	}

	@Override
	public void render(float offsetX, float offsetY, float alpha) {
		frameBuffer.e();
		camera.a(frameBuffer, 1);
		frameBuffer.f();
	}

	@Override
	public void c() {
		frameBuffer.c();
		texture.c();
	}

	/**
	 * Touches have no effect on this renderer.
	 */
	@Override
	public void touch(float x, float y) {	
	}

}
