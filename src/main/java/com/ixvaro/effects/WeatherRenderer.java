package com.ixvaro.effects;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.math.Matrix4;

public class WeatherRenderer implements com.badlogic.gdx.utils.e, Renderable {

	public enum WeatherType {
		LIGHT, SNOW, RAIN, STAR
	}

	class ParticleSet implements com.badlogic.gdx.utils.e {

		public com.badlogic.gdx.f.a.b.a[] particles;

		private m[] regionArray = null;
		private m singleRegion = null;
		private com.badlogic.gdx.graphics.k texture = null;

		private com.badlogic.gdx.f.a.e group;

		public ParticleSet(com.badlogic.gdx.graphics.k texture, com.badlogic.gdx.f.a.e group) {
			this.texture = texture;
			this.group = group;
		}

		public ParticleSet(m[] regions, com.badlogic.gdx.f.a.e group) {
			this.regionArray = regions;
			this.group = group;
		}

		/**
		 * Only one source is used, in this order: region array, single region, texture. With count
		 * 0 the array is empty.
		 */
		public void spawn(int count, float particleSize) {
			particles = new com.badlogic.gdx.f.a.b.a[count];
			if (regionArray != null) {
				for (int i = 0; i < count; i++) {
					particles[i] = new com.badlogic.gdx.f.a.b.a(regionArray[com.badlogic.gdx.math.d.a(regionArray.length - 1)]);
				}
			} else if (singleRegion != null) {
				for (int i = 0; i < count; i++) {
					particles[i] = new com.badlogic.gdx.f.a.b.a(singleRegion);
				}
			} else if (texture != null) {
				for (int i = 0; i < count; i++) {
					particles[i] = new com.badlogic.gdx.f.a.b.a(texture);
				}
			}
			float size = e_2.b.d() * particleSize;
			for (int i = 0; i < particles.length; i++) {
				float s = size;
				// vary the size of two out of three particles
				switch (i % 3) {
				case 0:
					s *= com.badlogic.gdx.math.d.a(0.80f, 0.9f);
					break;
				case 1:
					s *= com.badlogic.gdx.math.d.a(1.1f, 1.2f);
					break;
				}
				particles[i].a(240 / 255f, 222 / 255f, 91 / 255f, 1f);
				particles[i].d(particles[i].j() / 2, particles[i].k() / 2);
				particles[i].d(s);

				group.b(particles[i]);
			}
		}

		@Override
		public void c() {
			if (texture != null) {
				texture.c();
			}
		}

	}

	com.badlogic.gdx.f.a.e stage;
	ParticleSet particleSet;

	com.badlogic.gdx.graphics.g2d.k batch;
	com.badlogic.gdx.graphics.k texture;
	m[] regions;

	WeatherType weatherType;

	float offsetX, offsetY;
	float width, height, scale;

	float particleSize;
	int particleCount;
	float speed;

	public boolean touched;
	public float pushStrength, touchX, touchY;

	int tickCounter;

	@Override
	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		width = screenWidth;
		height = screenHeight;
		stage = new com.badlogic.gdx.f.a.e();
		if (texture != null) {
			particleSet = new ParticleSet(texture, stage);
			particleSet.spawn(particleCount, particleSize);
		} else if (regions != null) {
			particleSet = new ParticleSet(regions, stage);
			particleSet.spawn(particleCount, particleSize);
		}
		scale = Math.min(e_2.b.a(), e_2.b.b());
		// Centres by half the difference. For example, 1080 and a width of 1000 give 40.
		offsetX = (e_2.b.a() - width) / 2;
		offsetY = (e_2.b.b() - height) / 2;
		batch.h().a(0, 0, e_2.b.a(), e_2.b.b());
	}

	@Override
	public void render(float offsetX, float offsetY, float alpha) {
		// The stage moves by this renderer's offset minus the caller's offset.
		stage.a(this.offsetX - offsetX, this.offsetY - offsetY);
		stage.a(alpha);

		updateParticles();

		batch.e();
		stage.a(batch, 1);
		batch.f();
	}

	@Override
	public void touch(float x, float y) {
		// touched, pushStrength, touchX and touchY are overwritten for every particle. After the
		// loop they hold only the last particle's result.
		for (com.badlogic.gdx.f.a.b.a p : particleSet.particles) {
			float tX = x - stage.h();
			float tY = e_2.b.b() - y - stage.i();
			float pX = p.h() + p.j() / 2;
			float pY = p.i() + p.k() / 2;
			applyTouchForce(0.2f, tX, tY, pX, pY);
			if (touched) {
				p.a(com.badlogic.gdx.f.a.a.a.a(touchX - p.j() / 2, touchY - p.k() / 2, particleSize * 4 * e_2.b.c()));
			}
		}
	}

	// pushes a particle within the touch radius away from the touch point
	private void applyTouchForce(float touchRadius, float x, float y, float pX, float pY) {
		float distX = pX - x;
		float distY = pY - y;
		float dist = (distX * distX + distY * distY);
		if (dist <= touchRadius * touchRadius * scale * scale) {
			touched = true;
			float touchImpulse = com.badlogic.gdx.math.d.a(scale * touchRadius * 0.8f, touchRadius * scale * 1.2f);
			pushStrength = touchImpulse / (float) Math.sqrt(dist);
			touchX = x + distX * (pushStrength + 1);
			touchY = y + distY * (pushStrength + 1);
		} else {
			touched = false;
		}
	}

	// every tenth call, moves particles that left the screen back to their start edge
	public void updateParticles() {
		if (tickCounter >= 10) {
			tickCounter = 1;

			// LIGHT particles are recycled only past the top and restarted below 0. SNOW and RAIN
			// are recycled below 0 and restarted between height and 1.1 × height, for example 1000
			// to 1100. STAR is not recycled.
			switch (weatherType) {
			case LIGHT:
				for (com.badlogic.gdx.f.a.b.a p : particleSet.particles) {
					if (p.i() > height) {
						p.a(com.badlogic.gdx.math.d.a(0, width), com.badlogic.gdx.math.d.a(-0.1f * height, 0));
					}
				}
				break;
			case SNOW:
				for (com.badlogic.gdx.f.a.b.a p : particleSet.particles) {
					if (p.i() < 0) {
						p.a(com.badlogic.gdx.math.d.a(0, width), com.badlogic.gdx.math.d.a(height, height * 1.1f));
					}
				}
				break;
			case RAIN:
				for (com.badlogic.gdx.f.a.b.a p : particleSet.particles) {
					if (p.i() < 0) {
						p.a(com.badlogic.gdx.math.d.a(0, width), com.badlogic.gdx.math.d.a(height, height * 1.1f));
					}
				}
				break;
			default:
				break;
			}

		} else {
			tickCounter++;
		}
	}

	@Override
	public void c() {
		particleSet.c();
		batch.c();
		if (texture != null) {
			texture.c();
		}
	}

}
