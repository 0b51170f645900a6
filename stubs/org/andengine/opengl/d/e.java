// Stand-in for the engine's vertex buffer manager (obfuscated org.andengine.opengl.d.e), which is not served here.
package org.andengine.opengl.d;

/**
 * The manager vertex buffers are made with; there is no GL memory to manage.
 */
public class e {
	public e() {
	}
}
