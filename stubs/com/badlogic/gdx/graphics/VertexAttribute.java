// Stand-in for the game engine's vertex attribute (see README).
package com.badlogic.gdx.graphics;

public class VertexAttribute {
	public final int usage, numComponents;
	public final String alias;

	public VertexAttribute(int usage, int numComponents, String alias) {
		this.usage = usage;
		this.numComponents = numComponents;
		this.alias = alias;
	}

	/** texture coordinates for the given unit */
	public static VertexAttribute a(int unit) {
		return new VertexAttribute(16, 2, "a_texCoord" + unit);
	}
}
