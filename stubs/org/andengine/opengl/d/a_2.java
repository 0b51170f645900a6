// Stand-in for the engine's buffer draw type (obfuscated org.andengine.opengl.d.a_2), which is not served here.
package org.andengine.opengl.d;

/**
 * How often a vertex buffer's data changes.
 */
public enum a_2 {
	STATIC
}
