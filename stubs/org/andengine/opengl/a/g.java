// Stand-in for the engine's loadable font interface (obfuscated org.andengine.opengl.a.g), which is not served here.
package org.andengine.opengl.a;

/**
 * A font that can be loaded.
 */
public interface g extends e {
	/** Loads the font. */
	void b();
}
