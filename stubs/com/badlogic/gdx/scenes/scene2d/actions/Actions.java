// Stand-in for the game engine's action factory under its second name (see README).
package com.badlogic.gdx.scenes.scene2d.actions;

public class Actions extends com.badlogic.gdx.f.a.a.a {
}
