/*
 * Shared renderer contract: resize, draw with an offset and alpha, and react to touches.
 */
package com.ixvaro.effects;

import com.badlogic.gdx.math.Matrix4;

public interface Renderable {
	public void setSize(int screenWidth,int screenHeight,Matrix4 projectionMatrix);
	public void render(float offsetX, float offsetY, float alpha);
	public void touch(float x,float y);
}
