package com.ixvaro.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class ItemRenderer implements Disposable, Renderable {

	/** A rendering surface */
	SpriteBatch batch;

	/** Pool of particle effects */
	ParticleEffectPool pool;

	/** The effect the pool plays, with its texture */
	ParticleEffect effect;

	/** Effects currently playing */
	Array<ParticleEffectPool.PooledEffect> items;

	public ItemRenderer() {
		effect = new ParticleEffect();
		effect.a(Gdx.files.internal("item/item.p"), Gdx.files.internal("item"));
		batch = new SpriteBatch();
		pool = new ParticleEffectPool(effect, 5, 20);
		items = new Array<ParticleEffectPool.PooledEffect>();
	}

	@Override
	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		batch.h().a(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render(float offsetX, float offsetY, float alpha) {
		// Each item is drawn with the caller's alpha. The offsets are ignored.
		if (this.items.b != 0) {
			batch.e();
			for (ParticleEffectPool.PooledEffect item : items) {
				item.a(batch, alpha);
				// finished effects are removed and returned to the pool
				if (item.b()) {
					items.c(item, true);
					item.d();
				}
			}
			batch.f();
		}
	}

	@Override
	public void touch(float x, float y) {
		// Each touch takes one effect from the pool and keeps it in items until it finishes.
		// Rapid touches make items grow.
		ParticleEffectPool.PooledEffect item = pool.c();
		item.a(x, Gdx.graphics.getHeight() - y);
		items.a(item);
	}

	@Override
	public void dispose() {
		batch.dispose();
		effect.dispose();
	}

}
