// Stand-in for the engine's horizontal text alignment (obfuscated org.andengine.g.b_2), which is not served here.
package org.andengine.g;

/**
 * Horizontal alignment of text lines.
 */
public enum b_2 {
	LEFT, CENTER, RIGHT
}
