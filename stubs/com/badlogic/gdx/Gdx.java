// Stand-in for the game engine's global services under their second name (see README).
package com.badlogic.gdx;

public class Gdx extends e_2 {
}
