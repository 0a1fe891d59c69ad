/*
 * Animates particles for one of four weather types as scene2d Images in a Group, drawn with the
 * effect's own SpriteBatch. setTexture and setParams supply the image and the count, speed and
 * drift values. setSize then builds a ParticleSet, whose populate() creates the Images, sizes them
 * and attaches per-type motion and looping actions. Each render() shifts the group by a centring
 * offset minus the given x and y and passes alpha to it. Every sixth call it also moves particles
 * that have left the area back to a start position, and then it draws the group.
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

public class WeatherEffect implements Disposable, Renderable {
    public enum WeatherType {
        SNOW, LIGHT, RAIN, FLOWER
    };

    WeatherType weatherType;
    Texture texture = null;
    TextureRegion[] regions = null;

    Group group;
    float width, height;
    /**
     * Number of particles requested; populate multiplies it for RAIN and SNOW.
     */
    int count;
    /**
     * speed feeds particle size and drift feeds movement, both scaled by screen density in
     * populate.
     */
    float speed, drift;
    ParticleSet particles;
    float alpha;

    float offsetX = 0, offsetY = 0;
    /**
     * Counts render calls between recycling passes; see recycleParticles.
     */
    int tickCounter = 0;
    SpriteBatch batch;

    public WeatherEffect(WeatherType weatherType) {
        batch = new SpriteBatch();
        this.weatherType = weatherType;
    }

    public void setTexture(Texture t) {
        this.texture = t;
    }

    public void setParams(float[] params) {
        // params must hold at least three values; the first is truncated to int, so 12.9 gives 12
        // particles.
        this.count = (int) params[0];
        this.speed = params[1];
        this.drift = params[2];
    }

    @Override
    public void setSize(int width, int height, Matrix4 orthoMatrix) {
        this.width = width;
        this.height = height;

        group = new Group();

        // Texture regions are preferred over the single texture when both are present.
        if (regions != null)
            particles = new ParticleSet(regions);
        else particles = new ParticleSet(texture);

        particles.populate(group, count, speed, drift);

        // render subtracts its x and y from these centring offsets, so passing 0 leaves the group
        // centred on screen.
        this.offsetX = (Gdx.graphics.getWidth() - width) / 2f;
        this.offsetY = (Gdx.graphics.getHeight() - height) / 2f;

        // Full screen dimensions are used here, not the width and height passed in.
        batch.h().a(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float x, float y, float alpha) {
        this.alpha = alpha;

        group.a(offsetX - x, offsetY - y);
        group.a(alpha);

        // Recycling runs before drawing, so a particle moved on this call is drawn at its new
        // place.
        recycleParticles();

        batch.e();
        group.a(batch, 1);
        batch.f();
    }

    // Every few frames, move particles that left the screen back to a start position
    private void recycleParticles() {
        // The counter climbs from 0 to 5 over five calls that return early; the sixth call resets
        // it and does the pass, so only one render in six checks particles.
        if (tickCounter >= 5) {
            tickCounter = 0;
        } else {
            tickCounter++;
            return;
        }

        switch (weatherType) {
            case SNOW:
                // SNOW and FLOWER share one rule: an image whose i() is below -30 goes to
                // respawnTop or respawnBottom, chosen by comparing MathUtils.a() with 0.5.
                for (Image image : particles.particles)
                    if (image.i() < -30) {
                        if (MathUtils.a() < 0.5f)
                            respawnTop(image);
                        else respawnBottom(image);
                    }
                break;

            case FLOWER:
                for (Image image : particles.particles)
                    if (image.i() < -30) {
                        if (MathUtils.a() < 0.5f)
                            respawnTop(image);
                        else respawnBottom(image);
                    }
                break;

            case LIGHT:
                // LIGHT tests the other edge instead, comparing i() with the height given to
                // setSize rather than with -30.
                for (Image image : particles.particles)
                    if (image.i() > height) {


                        if (MathUtils.a() < 0.5f)
                            respawnTop(image);
                        else respawnBottom(image);
                    }
                break;
            default:
                // The only type left for this branch is RAIN, which goes back through respawnTop
                // alone.
                for (Image image : particles.particles)
                    if (image.i() < -30) respawnTop(image);
        }


    }

    public void respawnTop(Image image) {
        // Bounds come from the longer screen side, not width or height; with a 1920-pixel side the
        // ranges passed are -192 to 1728 and 1920 to 2112.
        float length = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        image.a(MathUtils.a(-0.1f * length, 0.9f * length),
                MathUtils.a(length, 1.1f * length));
    }

    public void respawnBottom(Image image) {
        // Same base length; with 1920 the ranges are -192 to 0 and 0 to 1920.
        float length = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        image.a(MathUtils.a(-0.1f * length, 0f),
                MathUtils.a(0f, length));
    }

    @Override
    public void touch(float x, float y) {

    }

    @Override
    public void dispose() {
        // Only the batch and this texture are disposed; the ParticleSet holds the same texture
        // when no regions are set, so disposing it as well would reach that texture a second time.
        batch.dispose();
        if (texture != null)
            texture.dispose();
    }

    /**
     * Holds the Images for one setSize call and reads weatherType from the enclosing effect to
     * decide their count, size and actions.
     */
    class ParticleSet implements Disposable {
        public Image[] particles;
        private Texture texture = null;
        private TextureRegion[] regions = null;

        public ParticleSet(Texture texture) {
            this.texture = texture;
        }

        public ParticleSet(TextureRegion[] regions) {
            this.regions = regions;
        }

        public void populate(Group group, int count, float speed, float drift) {
            // SNOW falls through into the FLOWER case, so it gets both the 1.25 count factor and
            // the 1.2 size factor; int *= float truncates, so 10 becomes 12.
            float sizeFactor = 1;
            switch (weatherType) {
                case RAIN:
                    count *= 10;
                    break;
                case SNOW:
                    count *= 1.25f;
                case FLOWER:
                    sizeFactor = 1.2f;
            }


            particles = new Image[count];
            if (texture != null) {
                for (int i = 0; i < count; i++) {
                    particles[i] = new Image(texture);
                }
            } else if (regions != null) {
                for (int i = 0; i < count; i++) {
                    particles[i] = new Image(regions[MathUtils.a(regions.length - 1)]);
                }
            }

            // With speed 40 and density 2, size1 is 80, and case 0 takes a factor between 0.2 and
            // 0.3 of it, 16 to 24 before sizeFactor.
            float size1 = speed * Gdx.graphics.getDensity();
            float size2 = drift * Gdx.graphics.getDensity();

            for (int i = 0; i < particles.length; i++) {
                float dx, dy, particleSize;
                // The index modulo 8 sorts particles into bands: 0 to 3 get the smallest size
                // factors and dy magnitudes, 4 to 6 larger ones, and every eighth uses size1 whole
                // with the widest dx and dy ranges.
                switch (i % 8) {
                    case 0:
                        particleSize = MathUtils.a(0.2f, 0.3f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.2f, 0.5f);
                        dy = MathUtils.a(-1, -1.5f);
                        break;
                    case 1:
                        particleSize = MathUtils.a(0.2f, 0.3f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.2f, 0.5f);
                        dy = MathUtils.a(-1, -1.5f);
                        break;
                    case 2:
                        particleSize = MathUtils.a(0.3f, 0.4f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.2f, 0.5f);
                        dy = MathUtils.a(-1, -1.5f);
                        break;
                    case 3:
                        particleSize = MathUtils.a(0.3f, 0.4f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.2f, 0.5f);
                        dy = MathUtils.a(-1, -1.5f);
                        break;
                    case 4:
                        particleSize = MathUtils.a(0.4f, 0.5f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.5f, 1);
                        dy = MathUtils.a(-1.5f, -2);
                        break;
                    case 5:
                        particleSize = MathUtils.a(0.5f, 0.6f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.5f, 1);
                        dy = MathUtils.a(-1.5f, -2);
                        break;
                    case 6:
                        particleSize = MathUtils.a(0.5f, 0.6f) * size1 * sizeFactor;
                        dx = MathUtils.a(-0.5f, 1);
                        dy = MathUtils.a(-1.5f, -2);
                        break;
                    default:
                        dx = MathUtils.a(-1, 1.5f);
                        dy = MathUtils.a(-3, -3.5f);
                        particleSize = size1;
                }


                Image image = particles[i];
                image.d(image.j() / 2, image.k() / 2);


                switch (weatherType) {
                    case SNOW:
                        image.e(particleSize * 0.3f, particleSize * 0.3f * 1.3f);
                        // Tilt the flake along its direction of fall, in degrees
                        float rotation = Math.abs(dx) / dx * (float) Math.atan(Math.abs(Math.abs(dx / dy))) * 57.295776F;
                        image.e(rotation);
                        // drift appears twice here: once scaled by density through size2, once
                        // added raw to the x term.
                        particles[i].a(Actions.a(Actions.b(dx * size2 + drift * 2.0f, dy * size2, 0.01f)));
                        break;

                    case FLOWER:
                        image.d(particleSize * 0.6f);
                        float duration = MathUtils.a(2.0f, 4.0f);
                        particles[i].a(Actions.a(Actions.a(
                                Actions.c(0.2f, particleSize * 0.6f, duration),
                                Actions.c(particleSize * 0.6f, particleSize * 0.6f, duration),
                                Actions.c(particleSize * 0.6f, 0.2f, duration),
                                Actions.c(particleSize * 0.6f, particleSize * 0.6f, duration)
                        )));
                        particles[i].a(Actions.a(Actions.b(dx * size2 + drift, dy * size2 * 0.5f, 0.01f)));
                        particles[i].a(Actions.a(Actions.a(MathUtils.a(-2, 2))));
                        break;

                    case RAIN:
                        particles[i].a(240 / 255f, 222 / 255f, 91 / 255f, 1f);
                        particles[i].e(particleSize * 0.1f, particleSize * 0.2f);
                        // The x term for rain uses only drift, not dx, and its y term is dy *
                        // size2 times 4.
                        particles[i].a(Actions.a(Actions.b(drift * 2 + 0, dy * size2 * 2 * 2, 0.01f)));
                        break;

                    case LIGHT:
                        particles[i].d(particleSize);
                        particles[i].a(Actions.a(Actions.a(Actions.c(MathUtils.a(0.5f, 1.5f)), Actions.d(MathUtils.a(0.5f, 1.5f)))));
                        // LIGHT multiplies its y term by -0.5, so with a negative dy that term is
                        // positive, unlike the other types.
                        particles[i].a(Actions.a(Actions.b(dx * size2 * 0.5f + drift * 2.0f, dy * size2 * -0.5f, 0.01f)));
                        break;

                    default:
                        break;
                }

                // Initial placement is bounded by the width and height given to setSize, whereas
                // respawnTop and respawnBottom work from the screen's longer side.
                particles[i].a(MathUtils.a(0, width), MathUtils.a(0, height));
                group.b(particles[i]);
            }
        }

        @Override
        public void dispose() {
            // Disposes only the single texture; regions are left to whoever supplied them.
            if (texture != null)
                texture.dispose();
        }
    }
}
