// Stand-in for the game engine's particle effect pool (see README).
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayDeque;

public class ParticleEffectPool {
	/** A pooled effect, playing from where it was placed until its duration has passed. */
	public class PooledEffect {
		public float x, y, elapsed;
		public boolean free;

		/** position */
		public void a(float x, float y) {
			this.x = x;
			this.y = y;
		}

		/** update by delta seconds and draw */
		public void a(SpriteBatch batch, float delta) {
			if (!batch.drawing) throw new IllegalStateException("batch not begun");
			// Only the clock advances here; libGDX's draw also updates and draws the particles.
			elapsed += delta;
		}

		/** complete */
		public boolean b() {
			return elapsed >= effect.duration;
		}

		/** free back to the pool */
		public void d() {
			if (free) return;
			free = true;
			if (pool.size() < max) pool.push(this);
		}
	}

	final ParticleEffect effect;
	final int max;
	final ArrayDeque<PooledEffect> pool = new ArrayDeque<PooledEffect>();

	public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
		this.effect = effect;
		this.max = max;
	}

	/** obtain */
	public PooledEffect c() {
		PooledEffect item = pool.isEmpty() ? new PooledEffect() : pool.pop();
		item.free = false;
		item.elapsed = 0;
		return item;
	}
}
