// Stand-in for the game engine's application listener (see README).
package com.badlogic.gdx;

public interface b_2 {
	/** create */
	void a();
	/** resize */
	void a(int width, int height);
	/** render */
	void b();
	/** pause */
	void c();
	/** resume */
	void d();
	/** dispose */
	void e();
}
