// Stand-in for the game engine's group of actors under its second name (see README).
package com.badlogic.gdx.scenes.scene2d;

public class Group extends com.badlogic.gdx.f.a.e {
}
