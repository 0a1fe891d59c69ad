// Stand-in for the game engine's math utilities under their second name (see README).
package com.badlogic.gdx.math;

public class MathUtils extends d {
}
