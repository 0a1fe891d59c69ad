/*
 * Shows a path of markers at the given points. Every point but the last gets a startTexture image
 * tinted from a seven-colour cycle with a repeating timed sequence; the last point gets an
 * endTexture image. setTextures and setPoints must be called before setSize, which builds the
 * scene2d Group. render() shifts the group by a centring offset minus the x and y it is given,
 * then draws it with its own SpriteBatch.
 */
package com.ixvaro.effects;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class TrailEffect implements Disposable, Renderable {

    Texture startTexture, endTexture;
    Group group;
    Point[] points;
    float width, height;
    float offsetX = 0, offsetY = 0;
    SpriteBatch batch;

    public TrailEffect() {
        batch = new SpriteBatch();
    }

    public void setTextures(Texture start, Texture end) {
        this.startTexture = start;
        this.endTexture = end;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    @Override
    public void setSize(int width, int height, Matrix4 orthoMatrix) {
        this.width = width;
        this.height = height;
        group = new Group();


        float count = points.length;
        Color[] palette = new Color[]{Color.m, Color.k, Color.l, Color.e, Color.o_2, Color.j, Color.b};

        for (int i = 0; i < points.length - 1; i++) {

            Image image = new Image(startTexture);
            float scale = 0.25f * Gdx.graphics.getDensity();
            // These locals shadow the offsetX and offsetY fields; they only shift this image
            // relative to its point, while the fields are set at the end of setSize.
            float offsetX = startTexture.a() * scale / 2;
            float offsetY = startTexture.b() * scale / 2;
            image.d(scale);
            image.a(points[i].x - offsetX, points[i].y - offsetY);
            image.a(palette[i % 7]);
            float time = 0.1f * i;
            // time + duration + left equals 0.2 + 0.1 * count for every i, so all markers reach
            // the blink step together; with 5 points, i = 2 gives 0.2 + 0.1 + 0.5 = 0.8.
            float left = 0.1f + 0.1f * count - time;
            float duration = 0.1f;

            // Each point lights up in turn, blinks, then the cycle runs backwards and repeats
            image.a(Actions.a(Actions.a(
                    Actions.b(0f),
                    Actions.e(time),
                    Actions.d(duration),
                    Actions.e(left),
                    Actions.a(3, Actions.a(Actions.c(duration), Actions.d(duration))),
                    Actions.c(2f),
                    Actions.e(left),
                    Actions.d(duration),
                    Actions.e(time),
                    Actions.a(3, Actions.a(Actions.c(duration), Actions.d(duration))),
                    Actions.c(2f)
            )));


            group.b(image);


        }


        // The last point is handled outside the loop, with no tint and no repeating sequence; its
        // 0.1 * i matches the time a loop index one past the last tinted marker would get.
        int i = points.length - 1;

        Image image = new Image(endTexture);
        float scale = 0.25f * Gdx.graphics.getDensity();
        float offsetX = endTexture.a() * scale / 2;
        float offsetY = endTexture.b() * scale / 2;
        image.d(scale);
        image.a(points[i].x - offsetX, points[i].y - offsetY);
        image.a(Actions.a(
                Actions.b(0f),
                Actions.e(0.1f * i),
                Actions.d(0.1f)));

        group.b(image);


        // Half the gap between Gdx.graphics.getWidth() and width; 1080 and 1000 give 40.
        this.offsetX = (Gdx.graphics.getWidth() - width) / 2f;
        // Same centring on the vertical axis, e.g. 1920 and 1800 give 60.
        this.offsetY = (Gdx.graphics.getHeight() - height) / 2f;

        // Uses full screen dimensions rather than the width and height passed in, matching the
        // screen-based centring offsets.
        batch.h().a(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float x, float y, float alpha) {
        // setSize must have run first, since group is only created there; alpha is handed to the
        // group so all markers share it.
        group.a(offsetX - x, offsetY - y);
        group.a(alpha);

        batch.e();
        group.a(batch, 1);
        batch.f();
    }

    @Override
    public void touch(float x, float y) {

    }

    @Override
    public void dispose() {
        // Both textures are disposed here, so the caller must not dispose them again.
        if (startTexture != null)
            startTexture.dispose();
        if (endTexture != null)
            endTexture.dispose();
        batch.dispose();
    }

}
