// Stand-in for the engine's buffer draw type (obfuscated org.andengine.opengl.d.a_2), which is not served here.
package org.andengine.opengl.d;

/**
 * How often a vertex buffer's data changes, as its GL usage constant.
 */
public enum a_2 {
	STATIC(35044);

	public final int usage;

	a_2(int usage) {
		this.usage = usage;
	}
}
