// Stand-in for a particle initializer of the engine (org.andengine.c.b.b.b). No particle is made.
package org.andengine.c.b.b;

public class b implements f {

	public b() {
	}
}
