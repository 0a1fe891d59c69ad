/*
 * Draws a field of image particles held in a scene2d Group with a sprite batch, and sends
 * particles that leave the screen back to a starting edge. setSize builds a new Group. When
 * texture or regions is set, it also builds a ParticleSet that spawns particleCount images into
 * that group. render hands the group the difference between the centring offset and the caller's
 * offset, plus alpha. It then updates particles and draws them. touch gives each particle near the
 * touch point an action toward a point pushed out beyond it. batch, weatherType and the particle
 * settings must already hold values when setSize and render run.
 */
package com.ixvaro.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class WeatherRenderer implements Disposable, Renderable {

	public enum WeatherType {
		LIGHT, SNOW, RAIN, STAR
	}

	/**
	 * Holds the particle images for one source, either a region array or a single texture; the
	 * constructor used decides which source spawn draws from.
	 */
	class ParticleSet implements Disposable {

		public Image[] particles;

		private TextureRegion[] regionArray = null;
		private TextureRegion singleRegion = null;
		private Texture texture = null;

		private Group group;

		public ParticleSet(Texture texture, Group group) {
			this.texture = texture;
			this.group = group;
		}

		public ParticleSet(TextureRegion[] regions, Group group) {
			this.regionArray = regions;
			this.group = group;
		}

		/**
		 * Replaces any earlier array with count new images and adds each to the group; a count of
		 * 0 adds nothing.
		 */
		public void spawn(int count, float particleSize) {
			particles = new Image[count];
			if (regionArray != null) {
				for (int i = 0; i < count; i++) {
					particles[i] = new Image(regionArray[MathUtils.a(regionArray.length - 1)]);
				}
			} else if (singleRegion != null) {
				for (int i = 0; i < count; i++) {
					particles[i] = new Image(singleRegion);
				}
			} else if (texture != null) {
				for (int i = 0; i < count; i++) {
					particles[i] = new Image(texture);
				}
			}
			// Base size follows screen density; e.g. density 2 and particleSize 10 give 20, which
			// every particle with i % 3 == 2 keeps unchanged.
			float size = Gdx.graphics.getDensity() * particleSize;
			for (int i = 0; i < particles.length; i++) {
				float s = size;
				// vary the size of two out of three particles
				switch (i % 3) {
				case 0:
					s *= MathUtils.a(0.80f, 0.9f);
					break;
				case 1:
					s *= MathUtils.a(1.1f, 1.2f);
					break;
				}
				particles[i].a(240 / 255f, 222 / 255f, 91 / 255f, 1f);
				particles[i].d(particles[i].j() / 2, particles[i].k() / 2);
				particles[i].d(s);

				group.b(particles[i]);
			}
		}

		@Override
		public void dispose() {
			// Only a set built from a Texture frees anything here; regions are not disposed.
			if (texture != null) {
				texture.dispose();
			}
		}

	}

	Group stage;
	ParticleSet particleSet;

	SpriteBatch batch;
	Texture texture;
	TextureRegion[] regions;

	WeatherType weatherType;

	/**
	 * Centring offsets: half the gap between the real screen and the requested size, e.g. a
	 * 1080-wide screen with width 720 gives 180.
	 */
	float offsetX, offsetY;
	/**
	 * scale is the shorter screen side and serves as the unit for the touch radius and push
	 * impulse.
	 */
	float width, height, scale;

	float particleSize;
	int particleCount;
	float speed;

	/**
	 * Results of applyTouchForce passed through fields; touch reads them right after each call, so
	 * they describe only the last particle tested.
	 */
	public boolean touched;
	public float pushStrength, touchX, touchY;

	int tickCounter;

	@Override
	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		width = screenWidth;
		height = screenHeight;
		// A new group and particle set are built on every call, so particles respawn on each
		// resize; texture takes priority over regions.
		stage = new Group();
		if (texture != null) {
			particleSet = new ParticleSet(texture, stage);
			particleSet.spawn(particleCount, particleSize);
		} else if (regions != null) {
			particleSet = new ParticleSet(regions, stage);
			particleSet.spawn(particleCount, particleSize);
		}
		scale = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		offsetX = (Gdx.graphics.getWidth() - width) / 2;
		offsetY = (Gdx.graphics.getHeight() - height) / 2;
		batch.h().a(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render(float offsetX, float offsetY, float alpha) {
		stage.a(this.offsetX - offsetX, this.offsetY - offsetY);
		stage.a(alpha);

		updateParticles();

		batch.e();
		stage.a(batch, 1);
		batch.f();
	}

	@Override
	public void touch(float x, float y) {
		// The touch y is flipped against the screen height before the group's values are
		// subtracted, to compare with the particle's centre.
		for (Image p : particleSet.particles) {
			float tX = x - stage.h();
			float tY = Gdx.graphics.getHeight() - y - stage.i();
			float pX = p.h() + p.j() / 2;
			float pY = p.i() + p.k() / 2;
			applyTouchForce(0.2f, tX, tY, pX, pY);
			if (touched) {
				// Only particles just marked touched get an action; its last argument is
				// particleSize * 4 times the frame time, e.g. 10 * 4 * 0.016 = 0.64.
				p.a(Actions.a(touchX - p.j() / 2, touchY - p.k() / 2, particleSize * 4 * Gdx.graphics.getDeltaTime()));
			}
		}
	}

	// pushes a particle within the touch radius away from the touch point
	private void applyTouchForce(float touchRadius, float x, float y, float pX, float pY) {
		// dist is the squared distance, tested against (touchRadius * scale)^2 without a square
		// root; scale 1000 and radius 0.2 reach 200 pixels.
		float distX = pX - x;
		float distY = pY - y;
		float dist = (distX * distX + distY * distY);
		if (dist <= touchRadius * touchRadius * scale * scale) {
			touched = true;
			float touchImpulse = MathUtils.a(scale * touchRadius * 0.8f, touchRadius * scale * 1.2f);
			// The target lies impulse plus distance from the touch in the same direction: a
			// particle 100 away with impulse 200 gets strength 2 and a target 300 away.
			pushStrength = touchImpulse / (float) Math.sqrt(dist);
			touchX = x + distX * (pushStrength + 1);
			touchY = y + distY * (pushStrength + 1);
		} else {
			touched = false;
		}
	}

	// every tenth call, moves particles that left the screen back to their start edge
	public void updateParticles() {
		// The counter restarts at 1, not 0, so the first pass fires on the 11th call and every
		// 10th call after that.
		if (tickCounter >= 10) {
			tickCounter = 1;

			switch (weatherType) {
			case LIGHT:
				for (Image p : particleSet.particles) {
					// LIGHT recycles against the top edge, placing particles within bounds 0 to
					// width and -0.1 * height to 0; SNOW and RAIN below recycle from below 0 to
					// between height and 1.1 * height.
					if (p.i() > height) {
						p.a(MathUtils.a(0, width), MathUtils.a(-0.1f * height, 0));
					}
				}
				break;
			case SNOW:
				for (Image p : particleSet.particles) {
					if (p.i() < 0) {
						p.a(MathUtils.a(0, width), MathUtils.a(height, height * 1.1f));
					}
				}
				break;
			case RAIN:
				for (Image p : particleSet.particles) {
					if (p.i() < 0) {
						p.a(MathUtils.a(0, width), MathUtils.a(height, height * 1.1f));
					}
				}
				break;
			// STAR particles are never repositioned.
			default:
				break;
			}

		} else {
			tickCounter++;
		}
	}

	@Override
	public void dispose() {
		// particleSet exists only if setSize ran with a texture or regions set.
		particleSet.dispose();
		batch.dispose();
		if (texture != null) {
			texture.dispose();
		}
	}

}
