// Stand-in for the engine's ScreenCapture entity (org.andengine.c.h.a): saves the screen to a_4 when
// its request is pending and tells c the result. With no rendering there are no pixels: the file is a
// plain image of the requested size.
package org.andengine.c.h;

public class a extends org.andengine.c.a_2 {

	/** The path to save to. */
	public String a_4;
	/** The callback. */
	public b c;
	/** The request. */
	public final c b = new c();

	public a() {
	}

	/** Captures in the draw pass, as the engine does, so a scene that ignores updates is captured too. */
	@Override
	protected void c(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
		super.c(pGLState, pCamera);
		if (this.b.e) {
			this.b.e = false;
			boolean saved;
			try {
				saved = javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(Math.max(1, this.b.c),
						Math.max(1, this.b.d), java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new java.io.File(this.a_4));
			} catch (final java.io.IOException e) {
				saved = false;
			}
			if (this.c != null) {
				if (saved) {
					this.c.a(this.a_4);
				} else {
					this.c.b(this.a_4);
				}
			}
		}
	}
}
