package com.ixvaro.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

/**
 * A grid of columns × rows cells uses (columns+1) × (rows+1) vertices with four floats each.
 */
public abstract class GridMesh implements Disposable {

	// number of cells in x-direction
	short columns = 1;
	// number of cells in y-direction
	short rows = 1;
	float worldWidth = 1024, worldHeight = 1024;

	// mesh for rendering
	Mesh mesh;
	// vertices array
	float[] vertices;
	// heights map
	float[][] heights;

	Matrix4 projection = new Matrix4();

	public void setSize(int screenWidth, int screenHeight, Matrix4 projectionMatrix) {
		if (projectionMatrix != null) {
			projection = projectionMatrix;
		}
		worldWidth = screenWidth;
		worldHeight = screenHeight;
	}

	/**
	 * Builds indices for mesh based on columns and rows
	 */
	public void buildIndices() {
		// we need rows*columns for the entire mesh and 6 indices per cell
		short[] idx = new short[columns * rows * 6];

		int i = 0;
		for (int y = 0; y < rows; y++) {
			// Each row starts at (columns+1) × y, so the last vertex of a row never starts a cell.
			short off = (short) ((columns + 1) * y);
			for (int x = 0; x < columns; x++, off++) {
				idx[i++] = (short) (off + columns + 2);
				idx[i++] = (short) (off + columns + 1);
				idx[i++] = off;
				idx[i++] = off;
				idx[i++] = (short) (off + 1);
				idx[i++] = (short) (off + columns + 2);
			}
		}

		mesh.a(idx);
	}

	/**
	 * vertices needs 4 × (columns+1) × (rows+1) floats. heights is indexed [x][y] up to
	 * [columns][rows]. Edge vertices get no offset, so the border stays fixed.
	 */
	public void buildVertices(float[][] heights, float offsetX, float offsetY) {
		int idx = 0;
		for (int y = 0; y <= rows; y++) {
			for (int x = 0; x <= columns; x++) {
				float dXa = 0, dYa = 0;
				// height differences on X and Y axes, only for inner vertices
				if (x > 0 && x < columns && y > 0 && y < rows) {
					dXa = heights[x - 1][y] - heights[x + 1][y];
					dYa = heights[x][y - 1] - heights[x][y + 1];
				}

				// four floats per vertex
				vertices[idx++] = columnToX(x); // x position
				vertices[idx++] = rowToY(y); // y position
				vertices[idx++] = toWorldX(x + dXa) - offsetX;
				vertices[idx++] = toWorldY(y + dYa) + offsetY;
			}
		}
		mesh.a(vertices);
	}

	/**
	 * Converts screen coordinates x to mesh coordinate, in range {@code -1,1}
	 */
	public float columnToX(int x) {
		// For columns = 4, x = 0, 2, 4 map to -1, 0, 1.
		return x * 2 / (float) columns - 1;
	}

	/**
	 * Converts screen coordinates y to mesh coordinate, in range {@code -1,1}
	 */
	public float rowToY(int y) {
		// The axis is flipped, so row 0 maps to 1 and the last row maps to -1.
		return 1 - y * 2 / (float) rows;
	}

	/**
	 * Converts screen coordinate x to 'world' coordinate
	 */
	public float toWorldX(float x) {
		// This is centred on 0.5. With a view width of 1, x = 0 gives 0 and x = columns gives 1.
		return (x / (float) columns - 0.5f) * getViewWidth() + 0.5f;
	}

	/**
	 * Converts screen coordinate y to 'world' coordinate
	 */
	public float toWorldY(float y) {
		return (y / (float) rows - 0.5f) * getViewHeight() + 0.5f;
	}

	/**
	 * Returns 1 when ratioX > ratioY, otherwise ratioX / ratioY. For ratios 1 and 2 it returns
	 * 0.5, and getViewHeight returns 1.
	 */
	public float getViewWidth() {
		float ratioX = Gdx.graphics.getWidth() / worldWidth;
		float ratioY = Gdx.graphics.getHeight() / worldHeight;
		float ratio;
		if (ratioX > ratioY) {
			ratio = ratioX * worldWidth;
		} else {
			ratio = ratioY * worldWidth;
		}
		return Gdx.graphics.getWidth() / ratio;
	}

	public float getViewHeight() {
		float ratioX = Gdx.graphics.getWidth() / worldWidth;
		float ratioY = Gdx.graphics.getHeight() / worldHeight;
		float ratio;
		if (ratioX > ratioY) {
			ratio = ratioX * worldHeight;
		} else {
			ratio = ratioY * worldHeight;
		}
		return Gdx.graphics.getHeight() / ratio;
	}

	@Override
	public void dispose() {
		mesh.c();
	}

}
