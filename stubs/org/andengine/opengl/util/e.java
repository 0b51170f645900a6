// Stand-in for the engine's GL state (obfuscated org.andengine.opengl.util.e), which is not served here.
package org.andengine.opengl.util;

import java.util.ArrayDeque;

/**
 * The model-view matrix and its stack; nothing is sent to GL.
 */
public class e {
	private final ArrayDeque<float[]> stack = new ArrayDeque<float[]>();
	public float[] matrix = new float[16];

	public e() {
		android.opengl.Matrix.setIdentityM(matrix, 0);
	}

	/** Pushes a copy of the matrix. */
	public void g() {
		// This stack is unbounded; AndEngine's fixed-depth stack throws on overflow.
		stack.push(matrix.clone());
	}

	/** Pops the matrix pushed last. */
	public void h() {
		matrix = stack.pop();
	}

	/** Sets the matrix to identity. */
	public void i() {
		android.opengl.Matrix.setIdentityM(matrix, 0);
	}

	/** Translates the matrix. */
	public void a(float x, float y) {
		android.opengl.Matrix.translateM(matrix, 0, x, y, 0.0f);
	}

	/** Scales the matrix. */
	public void a(float x, float y, int z) {
		android.opengl.Matrix.scaleM(matrix, 0, x, y, z);
	}
}
