// Stand-in for the engine's texture region (obfuscated org.andengine.opengl.c.c.b), which is not served here.
package org.andengine.opengl.c.c;

import org.andengine.opengl.c.a.a.a_2;

/**
 * A rectangle on an atlas. Its size is the size sprites made from it take.
 */
public class b {
	protected final a_2 texture;
	public float x;
	public float y;
	public float width;
	public float height;

	public b(a_2 texture, float x, float y, float width, float height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public a_2 a() {
		return texture;
	}

	public float b() {
		return width;
	}

	public float c() {
		return height;
	}

	public void a(float width) {
		this.width = width;
	}

	public void b(float height) {
		this.height = height;
	}

	/** Whether the region lies rotated on its atlas. */
	public boolean h() {
		return false;
	}
}
