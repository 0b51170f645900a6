// Stand-in for a particle modifier of the engine (org.andengine.c.b.c.f). No particle is made.
package org.andengine.c.b.c;

public class f implements org.andengine.c.b.b.f {

	public f() {
	}
}
