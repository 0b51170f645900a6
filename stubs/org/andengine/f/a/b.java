// Stand-in for the engine's BaseGameActivity (org.andengine.f.a.b), which Adventures4x4Activity
// extends. On create it asks the game for its engine options (b()), makes the engine and lets the
// game set its content view (f()). On the first resume it measures the render view with the
// resolution policy, runs the game's create-resources, create-scene and populate-scene hooks through
// their callbacks and sets the scene on the engine; each resume then starts the engine's update
// loop, and each pause stops it.
package org.andengine.f.a;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class b extends Activity {

	/** The engine. */
	protected org.andengine.b.Engine aA;
	/** The render view; the game makes it in f(). */
	protected org.andengine.opengl.e.i aB;

	private boolean gameCreated;

	/** The engine options: the game's onCreateEngineOptions. */
	public abstract org.andengine.b.c.b b();

	/** Makes the game's resources, then calls the callback. */
	public abstract void a(org.andengine.f.b pOnCreateResourcesCallback);

	/** Makes the game's first scene and gives it to the callback. */
	public abstract void a(org.andengine.f.c pOnCreateSceneCallback);

	/** Populates the scene, then calls the callback. */
	public abstract void a(org.andengine.f.d pOnPopulateSceneCallback);

	/** Sets the content view, which holds the render view aB. */
	protected abstract void f();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.aA = new org.andengine.b.Engine(this.b());
		this.f();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The game is created here on the first resume; AndEngine instead creates it when the
		// render surface is first created.
		if (!this.gameCreated) {
			this.gameCreated = true;
			this.measureRenderView();
			this.a(new org.andengine.f.b() {
				@Override
				public void a() {
					b.this.a(new org.andengine.f.c() {
						@Override
						public void a(final org.andengine.c.d.e pScene) {
							b.this.aA.a(pScene);
							b.this.a(new org.andengine.f.d() {
								@Override
								public void a() {
								}
							});
						}
					});
				}
			});
		}
		this.aA.start();
	}

	@Override
	protected void onPause() {
		this.aA.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		this.aA.stop();
		super.onDestroy();
	}

	/** The resolution policy measures the render view at the display's size. */
	private void measureRenderView() {
		final org.andengine.b.c.a.a policy = this.aA.d().d;
		if (policy != null && this.aB != null) {
			final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
			policy.a(this.aB, View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY));
		}
	}

	/** The engine. */
	public org.andengine.b.Engine r() {
		return this.aA;
	}

	public org.andengine.opengl.d.e s() {
		return this.aA.getVertexBufferObjectManager();
	}

	public org.andengine.opengl.c.TextureManager t() {
		return this.aA.g();
	}

	public org.andengine.opengl.a.c u() {
		return this.aA.getFontManager();
	}

	public org.andengine.a.c.SoundManager v() {
		return this.aA.i();
	}

	/** Runs the task on the next engine update. */
	public void a(final Runnable pRunnable) {
		this.aA.runOnUpdateThread(pRunnable);
	}

	/** Layout parameters for the render view: fills its parent, centred. */
	public static FrameLayout.LayoutParams w() {
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}
}
