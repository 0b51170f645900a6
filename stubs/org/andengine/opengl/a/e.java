// Stand-in for the engine's font interface (obfuscated org.andengine.opengl.a.e), which is not served here.
package org.andengine.opengl.a;

/**
 * A font that texts are set in.
 */
public interface e {
}
