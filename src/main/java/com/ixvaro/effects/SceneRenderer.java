/*
 * Renders a textured grid through one shader whose effects are fixed in the constructor by the
 * three flags. setSize must run before render: it sizes the grid, allocates both height arrays and
 * builds the mesh. Each render call advances the water one step, rebuilds the vertex data from the
 * current heights and binds only the uniforms of the effects that were built in. touch writes into
 * the same heights array that spreadWater reads and then swaps with previous.
 */
package com.ixvaro.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws the background through the shader that ShaderBuilder composes from the slideshow, colour
 * and ripple flags. With ripple on, the grid is fine and carries a height map that touches disturb
 * and render lets spread and settle.
 */
public class SceneRenderer extends GridMesh implements Renderable {

	/**
	 * 36 by 64 cells give 37 by 65 vertices, 2405 in all, and 36 * 64 * 6 = 13824 indices, two
	 * triangles per cell.
	 */
	static final short RIPPLE_COLUMNS = 36, RIPPLE_ROWS = 64;
	// share of the height kept on each step
	static final float DAMPING = 0.96f;

	boolean slideshow, color, ripple;
	ShaderProgram shader;
	Texture texture0, texture1;
	float blend;
	int mode;
	Matrix4 colorMatrix = new Matrix4();
	/**
	 * The default of 30 makes a touch set its cell to 0.3.
	 */
	float rippleSize = 30;
	// heights of the step before
	float[][] previous;
	// the vertices with a_texCoord1 added, when ripple is on
	float[] withHeights;

	public SceneRenderer(boolean slideshow, boolean color, boolean ripple) {
		this.slideshow = slideshow;
		this.color = color;
		this.ripple = ripple;
		// SLIDESHOW assigns fragColor outright, so it goes first; COLOR goes last to tint the result.
		ShaderBuilder builder = new ShaderBuilder();
		if (slideshow)
			builder.addEffect(ShaderBuilder.EffectType.SLIDESHOW);
		if (ripple) {
			builder.addPass(ShaderBuilder.ShaderPass.WATER);
			builder.addEffect(ShaderBuilder.EffectType.WATER);
		}
		if (color)
			builder.addEffect(ShaderBuilder.EffectType.COLOR);
		shader = new ShaderProgram(builder.getVertexShader(), builder.getFragmentShader());
	}

	public void setTexture(Texture texture) {
		setTextures(texture, texture);
	}

	public void setTextures(Texture texture0, Texture texture1) {
		this.texture0 = texture0;
		this.texture1 = texture1;
	}

	public void setBlend(float blend) {
		this.blend = blend;
	}

	/**
	 * Picks transition 1 to 4 at random when the slideshow is on, otherwise the plain crossfade.
	 */
	public void startTransition(boolean slideshowEnabled) {
		mode = slideshowEnabled ? 1 + MathUtils.a(3) : 0;
	}

	/**
	 * One value is the ripple size, sixteen are the colour matrix.
	 */
	public void setParams(float[] params) {
		// Any other length, an empty array included, changes nothing.
		if (params.length == 1)
			rippleSize = params[0];
		else if (params.length == 16)
			colorMatrix.a(params);
	}

	@Override
	public void setSize(int imageWidth, int imageHeight, Matrix4 projectionMatrix) {
		super.setSize(imageWidth, imageHeight, projectionMatrix);
		// Without ripple the image is a single cell of 4 vertices and 6 indices, and touch can
		// never find an inner cell to raise.
		columns = ripple ? RIPPLE_COLUMNS : 1;
		rows = ripple ? RIPPLE_ROWS : 1;
		// Both arrays are replaced, so any water motion is lost on a resize.
		heights = new float[columns + 1][rows + 1];
		previous = new float[columns + 1][rows + 1];
		int count = (columns + 1) * (rows + 1);
		VertexAttribute position = new VertexAttribute(1, 2, "a_position");
		mesh = new Mesh(true, count, columns * rows * 6, ripple
				? new VertexAttribute[] {position, VertexAttribute.a(0), VertexAttribute.a(1)}
				: new VertexAttribute[] {position, VertexAttribute.a(0)});
		// vertices holds 4 floats per vertex for the superclass; withHeights adds 2 more for
		// a_texCoord1, giving 6 per vertex.
		vertices = new float[count * 4];
		withHeights = new float[count * 6];
		// The first build uses all-zero heights, so the mesh starts flat.
		buildVertices(heights, 0, 0);
		buildIndices();
	}

	/**
	 * With ripple on, each vertex also gets (0, height) as a_texCoord1 for the WATER pass.
	 */
	@Override
	public void buildVertices(float[][] heights, float offsetX, float offsetY) {
		super.buildVertices(heights, offsetX, offsetY);
		if (!ripple)
			return;
		// v walks vertices in order while y and x walk the grid row by row. The superclass must
		// therefore write its vertices in the same y-then-x order, or a height lands on the wrong
		// vertex.
		int idx = 0, v = 0;
		for (int y = 0; y <= rows; y++) {
			for (int x = 0; x <= columns; x++) {
				for (int i = 0; i < 4; i++)
					withHeights[idx++] = vertices[v++];
				withHeights[idx++] = 0;
				// The height is float 5 of each 6-float vertex, the value LiveWallpaperTest counts
				// through nonZero(..., 5, 6).
				withHeights[idx++] = heights[x][y];
			}
		}
		mesh.a(withHeights);
	}

	@Override
	public void render(float offsetX, float offsetY, float delta) {
		// The water advances one step per call, whatever delta is.
		if (ripple)
			spreadWater();
		buildVertices(heights, offsetX, offsetY);

		shader.d();
		shader.a("u_projTrans", projection);
		// texture0 must be set before the first render, and texture1 too when the slideshow is on.
		texture0.a(0);
		shader.a("u_texture0", 0);
		// These uniforms are set under the same flags that added their effects in the constructor,
		// so u_mode and u_color reach only a shader that was built with them.
		if (slideshow) {
			texture1.a(1);
			shader.a("u_texture1", 1);
			shader.a("u_progress", blend);
			shader.a("u_mode", mode);
		}
		if (color)
			shader.a("u_color", colorMatrix);
		mesh.a(shader, GL20.GL_TRIANGLES);
		shader.e();
	}

	// Each inner height moves towards the mean of its neighbours, so a disturbance spreads out as
	// a wave and dies down. The edges stay at 0.
	void spreadWater() {
		// Only inner cells are written, so the border of previous stays 0, and after the swap so
		// does the border of heights. Each cell reads its own older value before overwriting it,
		// so writing in place works. Example: a lone 0.5 with everything else 0 gives each
		// neighbour (0.5 / 2 - 0) * 0.96 = 0.24 and the centre 0. The next step gives the centre
		// (4 * 0.24 / 2 - 0.5) * 0.96 = -0.0192.
		for (int x = 1; x < columns; x++) {
			for (int y = 1; y < rows; y++) {
				previous[x][y] = ((heights[x - 1][y] + heights[x + 1][y] + heights[x][y - 1] + heights[x][y + 1]) / 2
						- previous[x][y]) * DAMPING;
			}
		}
		// The new heights become current and the old ones become the step before, ready for the
		// next call.
		float[][] swap = heights;
		heights = previous;
		previous = swap;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The textures passed to setTexture or setTextures are not disposed here.
		shader.dispose();
	}

	/**
	 * Raises the water under the screen point by the ripple size, in hundredths of a cell.
	 */
	@Override
	public void touch(float x, float y) {
		// Example: x 540 on a 1080 wide screen gives 540 / 1080 * 36 = 18, and y 960 of 1920 gives
		// 960 / 1920 * 64 = 32.
		int cx = (int) (x / Gdx.graphics.getWidth() * columns);
		int cy = (int) (y / Gdx.graphics.getHeight() * rows);
		// Border cells are skipped so the edges stay 0. The cell is set rather than added to, so
		// touching it again replaces its height.
		if (cx > 0 && cx < columns && cy > 0 && cy < rows)
			heights[cx][cy] = rippleSize / 100f;
	}
}
