/*
 * Checks SceneRenderer through its shader sources and mesh arrays. The shader test compares the
 * source text built for different on/off flag sets. The two mesh tests first install the engine
 * services through BackendAccess with a 1080x1920 surface. They then call setSize and
 * buildVertices and read the resulting vertex and index arrays by position.
 */
package com.ixvaro.effects;

import com.badlogic.gdx.BackendAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The rules the scene rests on: the shader ShaderBuilder composes for it, and GridMesh's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRendererTest {

	@Test
	public void shaderComposesPassesInOrder() {
		String all = new SceneRenderer(true, true, true).shader.fragmentSource;
		// Each indexOf is -1 when its marker is missing, so slide > 0 proves the first marker is
		// present, and the chain of comparisons fails if any later marker is missing or out of
		// order.
		int slide = all.indexOf("if(u_mode == 1)"), water = all.indexOf("fragColor += v_light;"),
				color = all.indexOf("fragColor *= u_color;");
		assertTrue(slide > 0 && slide < water && water < color && color < all.indexOf("gl_FragColor"));
		// With only the third flag on, the vertex shader gains a second texture coordinate and the
		// v_light clamp.
		String vertex = new SceneRenderer(false, false, true).shader.vertexSource;
		assertTrue(vertex.contains("attribute vec2 a_texCoord1;") && vertex.contains("v_light = v_light < -0.2"));
		SceneRenderer plain = new SceneRenderer(false, false, false);
		// With every flag off, both sources must equal ShaderBuilder's defaults exactly, with
		// nothing added.
		assertEquals(new ShaderBuilder().getFragmentShader(), plain.shader.fragmentSource);
		assertEquals(new ShaderBuilder().getVertexShader(), plain.shader.vertexSource);
	}

	@Test
	public void gridMeshCoversTheScreenAndShiftsByOffsets() {
		BackendAccess.install(1, null);
		BackendAccess.size(1080, 1920);
		SceneRenderer scene = new SceneRenderer(false, false, false);
		scene.setSize(1080, 1080, null);
		// Without the third flag the mesh is a single quad: triangles 3-2-0 and 0-1-3 over four
		// corners.
		assertArrayEquals(new short[] {3, 2, 0, 0, 1, 3}, scene.mesh.indices);
		// A square picture on a tall screen shows its middle 1080/1920 of the width.
		float[] expected = {-1, 1, 0.21875f, 0, 1, 1, 0.78125f, 0, -1, -1, 0.21875f, 1, 1, -1, 0.78125f, 1};
		// Each vertex is x, y, u, v. The shown width is 1080/1920 = 0.5625 of the picture, so each
		// side margin is (1 - 0.5625) / 2 = 0.21875 and u runs from 0.21875 to 0.78125.
		assertArrayEquals(expected, scene.mesh.vertices, 0.0001f);
		// Offsets 0.1 and 0.2 move the texture window: u drops by the x offset (0.21875 - 0.1 =
		// 0.11875) while v rises by the y offset (0 + 0.2).
		scene.buildVertices(scene.heights, 0.1f, 0.2f);
		assertEquals(0.11875f, scene.mesh.vertices[2], 0.0001f);
		assertEquals(0.2f, scene.mesh.vertices[3], 0.0001f);
	}

	@Test
	public void rippleGridMovesOnlyInnerVertices() {
		BackendAccess.install(1, null);
		BackendAccess.size(1080, 1920);
		SceneRenderer scene = new SceneRenderer(false, false, true);
		scene.setSize(1080, 1920, null);
		int columns = scene.columns, rows = scene.rows;
		// Every grid cell is two triangles of three indices.
		assertEquals(columns * rows * 6, scene.mesh.indices.length);
		// Vertex (1, 1) gets a height of 1 on its left neighbour and 0.5 on its right neighbour,
		// in row 1.
		scene.heights[0][1] = 1;
		scene.heights[2][1] = 0.5f;
		scene.buildVertices(scene.heights, 0, 0);
		// vertex (1, 1) moves by the height difference of its neighbours; edge vertex (0, 1) keeps its place
		int inner = ((columns + 1) + 1) * 6, edge = (columns + 1) * 6;
		// The value at offset 2 moves by heights[0][1] - heights[2][1] = 1 - 0.5 = 0.5 of a
		// column.
		assertEquals(scene.toWorldX(1 + 0.5f), scene.mesh.vertices[inner + 2], 0.0001f);
		assertEquals(scene.toWorldX(0), scene.mesh.vertices[edge + 2], 0.0001f);
		// The edge vertex keeps its place yet carries its own height, 1, at offset 5.
		assertEquals(1, scene.mesh.vertices[edge + 5], 0);
	}
}
