// Stand-in for the game engine's mesh under its second name (see README).
package com.badlogic.gdx.graphics;

public class Mesh extends h {
	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
		super(isStatic, maxVertices, maxIndices, attributes);
	}
}
