// Stand-in for a particle initializer of the engine (org.andengine.c.b.b.e). No particle is made.
package org.andengine.c.b.b;

public class e implements f {

	public e() {
	}
}
