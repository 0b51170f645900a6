// Stand-in for a particle initializer of the engine (org.andengine.c.b.b.g). No particle is made.
package org.andengine.c.b.b;

public class g implements f {

	public g() {
	}
}
