// Stand-in for the engine's ITimerCallback (org.andengine.b.b.c.a): called when a TimerHandler fires.
package org.andengine.b.b.c;

public interface a {

	void a(b pTimerHandler);
}
