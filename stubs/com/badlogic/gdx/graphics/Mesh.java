// Stand-in for the game engine's mesh (see README): it keeps its vertices and indices; drawing does nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Mesh {
	public final int maxVertices, maxIndices, vertexSize;
	public float[] vertices = new float[0];
	public short[] indices = new short[0];
	public boolean disposed;

	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
		this.maxVertices = maxVertices;
		this.maxIndices = maxIndices;
		int size = 0;
		// Sums the components, so vertexSize is floats per vertex, where libGDX measures vertex
		// size in bytes.
		for (VertexAttribute attribute : attributes) size += attribute.numComponents;
		vertexSize = size;
	}

	/** set indices */
	public void a(short[] indices) {
		if (indices.length > maxIndices)
			throw new IllegalArgumentException(indices.length + " indices, at most " + maxIndices);
		this.indices = indices.clone();
	}

	/** set vertices */
	public void a(float[] vertices) {
		if (vertices.length > maxVertices * vertexSize)
			throw new IllegalArgumentException(vertices.length + " floats, at most " + maxVertices * vertexSize);
		this.vertices = vertices.clone();
	}

	/** render with the shader; the shader must be bound */
	public void a(ShaderProgram shader, int primitiveType) {
		if (!shader.bound) throw new IllegalStateException("shader not bound");
	}

	/** dispose */
	public void c() {
		disposed = true;
	}
}
