// Stand-in for the engine's vertex buffer attributes (obfuscated org.andengine.opengl.d.a.c), which are not served here.
package org.andengine.opengl.d.a;

/**
 * The layout of one vertex. Nothing is drawn, so no attribute is kept.
 */
public class c {
	c() {
	}
}
