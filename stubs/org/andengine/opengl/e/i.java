// Stand-in for the engine's render view (obfuscated org.andengine.opengl.e.i), which is not served here.
package org.andengine.opengl.e;

import android.content.Context;
import android.view.View;

/**
 * The view the engine would render into: a plain View that takes the size the resolution policy
 * gives it. Nothing is drawn, so the engine and screen offset it is given are not kept.
 */
public class i extends View {
	public i(Context context) {
		super(context);
	}

	/** Sets the measured size (the resolution policy calls it). */
	public void a(int width, int height) {
		setMeasuredDimension(width, height);
	}

	/** Sets the engine to render, and the screen offset in pixels. */
	public void a(org.andengine.b.Engine engine, org.andengine.f.a.b activity, int offsetX, int offsetY) {
	}
}
