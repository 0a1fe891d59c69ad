/*
 * Draws one full-screen image with its own sprite batch, laid out for portrait or landscape. init
 * must supply the texture before setSize or render, because both use the image built from it. From
 * then on the renderer owns that texture and frees it in dispose, along with the batch.
 */
package com.ixvaro.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class ScreenRenderer implements Disposable, Renderable {

	SpriteBatch batch;

	Image image;

	Texture texture;

	public ScreenRenderer() {
		batch = new SpriteBatch();
	}

	/**
	 * Must run before setSize and render, which both use image.
	 */
	public void init(Texture texture) {
		this.texture = texture;
		image = new Image(texture);
	}

	@Override
	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		// min and max are the shorter and longer screen sides whichever way the device is held;
		// e.g. 1920x1080 gives min 1080 and max 1920.
		float min = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		float max = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		image.b(min);
		image.c(max);
		// rotate the image when the screen is in landscape
		if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
			image.a(0, 0);
			image.e(0);
		} else {
			// In landscape the image is anchored at the top edge, at the screen height, and given
			// -90; portrait keeps the origin and 0.
			image.a(0, Gdx.graphics.getHeight());
			image.e(-90);
		}
		batch.h().a(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render(float offsetX, float offsetY, float alpha) {
		batch.e();
		// The offsets and alpha passed to render are ignored; the literal 1 is always used.
		image.a(batch, 1);
		batch.f();
	}

	@Override
	public void dispose() {
		batch.dispose();
		texture.dispose();
	}

	/**
	 * Touches have no effect on this renderer.
	 */
	@Override
	public void touch(float x, float y) {	
	}

}
