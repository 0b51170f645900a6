// Stand-in for the engine's IOnSceneTouchListener (org.andengine.c.d.c): gets the touches no touch
// area of the scene took. A scene sets it with its a(c) setter.
package org.andengine.c.d;

public interface c {

	boolean a_(org.andengine.e.b.a_2 pSceneTouchEvent);
}
