// Stand-in for the game engine's 2D vector (see README); only passed to the pinch gesture.
package com.badlogic.gdx.math;

/**
 * Holds no coordinates, unlike libGDX's x and y.
 */
public class Vector2 {
}
