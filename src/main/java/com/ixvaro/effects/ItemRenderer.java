package com.ixvaro.effects;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.a_2;

public class ItemRenderer implements com.badlogic.gdx.utils.e, Renderable {

	/** A rendering surface */
	com.badlogic.gdx.graphics.g2d.k stage;

	/** Pool of particle effects */
	com.badlogic.gdx.graphics.g2d.f particles;

	/** The effect the pool plays, with its texture */
	com.badlogic.gdx.graphics.g2d.e atlas;

	/** Effects currently playing */
	a_2<com.badlogic.gdx.graphics.g2d.f.a> items;

	public ItemRenderer() {
		atlas = new com.badlogic.gdx.graphics.g2d.e();
		atlas.a(e_2.e.b("item/item.p"), e_2.e.b("item"));
		stage = new com.badlogic.gdx.graphics.g2d.k();
		particles = new com.badlogic.gdx.graphics.g2d.f(atlas, 5, 20);
		items = new a_2<com.badlogic.gdx.graphics.g2d.f.a>();
	}

	@Override
	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		stage.h().a(0, 0, e_2.b.a(), e_2.b.b());
	}

	@Override
	public void render(float offsetX, float offsetY, float alpha) {
		// Each item is drawn with the caller's alpha. The offsets are ignored.
		if (this.items.b != 0) {
			stage.e();
			for (com.badlogic.gdx.graphics.g2d.f.a item : items) {
				item.a(stage, alpha);
				// finished effects are removed and returned to the pool
				if (item.b()) {
					items.c(item, true);
					item.d();
				}
			}
			stage.f();
		}
	}

	@Override
	public void touch(float x, float y) {
		// Each touch takes one effect from particles and keeps it in items until it finishes.
		// Rapid touches make items grow.
		com.badlogic.gdx.graphics.g2d.f.a item = particles.c();
		item.a(x, e_2.b.b() - y);
		items.a(item);
	}

	@Override
	public void c() {
		stage.c();
		atlas.c();
	}

}
