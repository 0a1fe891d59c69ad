/*
 * Draws sourceTexture over a one-cell GridMesh quad and erases it where the user has touched, with
 * a global fade on top. touch() queues points in -1..1 space with a starting value of 0.5. Each
 * render() first draws the queued points as round black discs into a square frame buffer, using
 * that value as alpha. It then draws the quad with a shader that multiplies the texture's alpha by
 * one minus the mask's alpha and subtracts progress. setSize builds the mesh and setSourceTexture
 * supplies the texture, so both must run before render().
 */
package com.ixvaro.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;

public class RippleEffect extends GridMesh implements Renderable {
    Texture sourceTexture;

    ShaderProgram pointShader, rippleShader;
    /**
     * Square offscreen mask, sized to the longer screen side so one buffer covers either
     * orientation; the ripple shader samples it as u_texture1.
     */
    FrameBuffer frameBuffer;
    float aspect;
    int positionHandle;
    Matrix4 pointTransform = new Matrix4();
    ArrayDeque<Vector3> touches = new ArrayDeque<Vector3>();

    float radius = 50;
    /**
     * Starts as the libGDX identity matrix and is not changed here, so the quad's a_position
     * values go straight to gl_Position.
     */
    Matrix4 projection2 = new Matrix4();

    /**
     * Amount subtracted from every pixel's alpha in the ripple shader. render lowers it by alpha /
     * 6 each call and clamps what it sends at zero, so from 0.618 with alpha 1 it is 0.118 after
     * three calls and below zero on the fourth.
     */
    float progress = 0.618f;
    boolean finished = false;

    /**
     * Screen position of the last accepted touch, used by touch() to drop points that lie too
     * close to the previous one.
     */
    float lastX = 0, lastY = 0;

    public RippleEffect() {
        ShaderProgram.a = false;
        pointShader = new ShaderProgram("precision mediump float;\nattribute vec4 a_position;\nattribute vec2 a_texCoord0;\nvarying float v_alpha;\nuniform mat4 u_pointjTrans;\nuniform float u_size;\nvoid main() {\n   v_alpha = a_position.z;\n   gl_PointSize = u_size;\n   gl_Position = a_position * u_pointjTrans ;\n}",
                "precision mediump float;\nvarying float v_alpha;\nvarying vec2 v_texCoords;\nvoid main() {\n   float dist = distance(gl_PointCoord.xy, vec2(0.5,0.5));\n   if (dist<0.5) gl_FragColor = vec4(0.0,0.0,0.0,v_alpha);\n   else gl_FragColor = vec4(0.0,0.0,0.0,0.0);}");
        positionHandle = pointShader.b("a_position");
        rippleShader = new ShaderProgram("precision mediump float;\nattribute vec4 a_position;\nattribute vec2 a_texCoord0;\nvarying vec2 v_texCoord;\nuniform mat4 u_projTrans;\nvoid main(){\n   v_texCoord = a_texCoord0;\n   gl_Position = u_projTrans * a_position;\n}",
                "precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D u_texture0;\nuniform sampler2D u_texture1;\nuniform float u_progress;\nvoid main() {\n\tvec4 texColor0 = texture2D(u_texture0, v_texCoord);\n\tfloat alpha =1.0 - texture2D(u_texture1, v_texCoord).a;\n\ttexColor0.a =  texColor0.a * alpha - u_progress;\n\tgl_FragColor = texColor0;\n}");
        int size = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, size, size, false);
    }

    public void setSourceTexture(Texture sourceTexture) {
        this.sourceTexture = sourceTexture;
    }

    @Override
    public void setSize(int width, int height, Matrix4 orthoMatrix) {
        int size = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The width, height and orthoMatrix arguments are not read; all sizes come from
        // Gdx.graphics. aspect is short side over long side, e.g. 1080 / 1920 = 0.5625, and that
        // factor scales x on a portrait screen or y on a landscape one.
        aspect = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / (float) size;

        // Squash the shorter axis so the touch points stay round
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())
            pointTransform.a(new float[]{
                    aspect, 0, 0, 0,
                    0, 1, 0, 0,
                    0, 0, 1, 0,
                    0, 0, 0, 1
            });


        else pointTransform.a(new float[]{
                1, 0, 0, 0,
                0, aspect, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1
        });

        // Point diameter in pixels for u_size: 1920 * 0.126 = 241.92 on a 1920-pixel long side;
        // touch() also derives its spacing threshold from it.
        radius = size * 0.126f;


        // A single cell gives 4 vertices and 6 indices, i.e. the two triangles drawn with
        // GL_TRIANGLES in render.
        columns = 1;
        rows = 1;
        heights = new float[columns + 1][rows + 1];

        if (mesh != null)
            mesh.c();
        mesh = new Mesh(true, (columns + 1) * (rows + 1),
                columns * rows * 6,
                new VertexAttribute(1, 2, "a_position"),
                VertexAttribute.a(0));

        // Four floats per vertex, 16 for the single cell, sized before buildVertices and
        // buildIndices run.
        vertices = new float[(columns + 1) * (rows + 1) * 4];
        buildVertices(heights, 0.0f, 0.0f);
        buildIndices();
    }

    @Override
    public void render(float width, float height, float alpha) {
        // The alpha argument acts as the step size for the fade here, not as an opacity for the
        // drawing.
        progress -= alpha / 6f;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The mask pass runs only when points are queued; otherwise the frame buffer keeps what it
        // last held and the quad still samples it.
        int count = touches.size();
        if (count > 0) {
            // Draw the fading touch points into the mask frame buffer
            frameBuffer.e();
            pointShader.d();
            // Three floats per point, matching the size 3 given to glVertexAttribPointer; the
            // third becomes a_position.z, which the point shader passes on as v_alpha.
            FloatBuffer drawBuffer = BufferUtils.a(count * 3);

            for (Vector3 pt : touches) {
                pt.b(0, 0, -0.002f);
                // Holding the third value at zero or above keeps the disc's alpha from going
                // negative.
                if (pt.c <= 0) pt.c = 0;
                drawBuffer.put(new float[]{pt.a, pt.b, pt.c});
                if (pt.c <= 0) touches.removeFirst();
            }
            // Rewind so GL reads the buffer from its first float.
            drawBuffer.position(0);
            pointShader.a("u_size", radius);
            pointShader.a("u_pointjTrans", pointTransform);
            Gdx.gl.glEnableVertexAttribArray(positionHandle);

            Gdx.gl.glVertexAttribPointer(positionHandle, 3, GL20.GL_FLOAT, false, 0, drawBuffer);
            Gdx.gl.glDrawArrays(GL20.GL_POINTS, 0, count);
            Gdx.gl.glDisableVertexAttribArray(positionHandle);
            pointShader.e();
            frameBuffer.g();
        }

        // Draw the source texture, hidden where the mask was painted
        rippleShader.d();
        rippleShader.a("u_projTrans", projection2);

        // u_texture1 reads unit 1 and u_texture0 unit 0. With mask alpha 0.5, texture alpha 1 and
        // progress 0.2, the fragment shader outputs alpha 1 * 0.5 - 0.2 = 0.3.
        frameBuffer.i().a(1);
        sourceTexture.a(0);
        rippleShader.a("u_texture0", 0);
        rippleShader.a("u_texture1", 1);
        rippleShader.a("u_progress", progress > 0 ? progress : 0);
        mesh.a(rippleShader, GL20.GL_TRIANGLES);
        rippleShader.e();


    }

    @Override
    public void touch(float x, float y) {
        // A point is added only when the finger has moved more than a quarter of radius on either
        // axis since the last accepted point, about 60 pixels when radius is 241.92.
        if (Math.abs(x - lastX) > radius * 0.25f || Math.abs(y - lastY) > radius * 0.25f) {
            // Maps to -1..1: x = 540 on a Gdx.graphics.getWidth() of 1080 gives 0.
            float newX = x * 2f / Gdx.graphics.getWidth() - 1;
            // y is scaled the same way as x, without flipping its sign.
            float newY = 2f * y / Gdx.graphics.getHeight() - 1;
            // 0.5 is the starting alpha the point shader uses for this disc.
            touches.addLast(new Vector3(newX, newY, 0.5f));
            lastX = x;
            lastY = y;
        }
    }

    public void setProgress(float p) {
        this.progress = p;
    }

    @Override
    public void dispose() {
        // The source texture is disposed here too, so the effect owns it once it is set.
        super.dispose();
        pointShader.dispose();
        frameBuffer.dispose();
        rippleShader.dispose();
        sourceTexture.dispose();
    }


}
