// Stand-in for the engine's "method not supported" exception (obfuscated org.andengine.g.g.b), which is not served here.
package org.andengine.g.g;

/**
 * Thrown by a method that a class does not support.
 */
public class b extends RuntimeException {
	public b() {
	}
}
