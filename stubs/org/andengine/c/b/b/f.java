// Stand-in for the engine's particle initializer/modifier interface (org.andengine.c.b.b.f): what a
// particle system is given to set up and change its particles. No particle is made here.
package org.andengine.c.b.b;

public interface f {
}
