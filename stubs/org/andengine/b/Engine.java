// Stand-in for the engine (the callers never name its type; they reach it as the activity's r()):
// it holds the options, the camera, the current scene and the managers, and runs the update loop on
// the main looper, so that Robolectric's clock drives it. Nothing is rendered; the draw hooks run.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public class Engine {

	/** Milliseconds between two updates (about 60 a second). */
	public static final long TICK_MILLIS = 16;

	private final org.andengine.b.c.b options;
	private final org.andengine.b.a.b camera;
	private final org.andengine.opengl.c.TextureManager textureManager = new org.andengine.opengl.c.TextureManager();
	private final org.andengine.opengl.a.c fontManager = new org.andengine.opengl.a.c();
	private final org.andengine.a.c.SoundManager soundManager = new org.andengine.a.c.SoundManager();
	private final org.andengine.opengl.d.e vertexBufferObjectManager = new org.andengine.opengl.d.e();

	private final ArrayList<org.andengine.b.b.d> updateHandlers = new ArrayList<org.andengine.b.b.d>();
	private final ArrayList<Runnable> updateThreadTasks = new ArrayList<Runnable>();
	private org.andengine.c.d.e scene;
	private final org.andengine.opengl.util.e glState = new org.andengine.opengl.util.e();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private long lastTickMillis;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.lastTickMillis) / 1000f;
			Engine.this.lastTickMillis = now;
			Engine.this.onUpdate(secondsElapsed);
			if (Engine.this.running) {
				// Each update is reposted on the main looper every 16 ms; AndEngine's Engine loops
				// on its own update thread.
				Engine.this.handler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public Engine(final org.andengine.b.c.b pEngineOptions) {
		this.options = pEngineOptions;
		this.camera = pEngineOptions.getCamera();
	}

	/** The options the engine was built with. */
	public org.andengine.b.c.b d() {
		return this.options;
	}

	/** The camera given in the options. */
	public org.andengine.b.a.b e() {
		return this.camera;
	}

	public org.andengine.opengl.c.TextureManager g() {
		return this.textureManager;
	}

	public org.andengine.a.c.SoundManager i() {
		return this.soundManager;
	}

	public org.andengine.opengl.a.c getFontManager() {
		return this.fontManager;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return this.vertexBufferObjectManager;
	}

	/** Sets the scene that is updated and touched. */
	public void a(final org.andengine.c.d.e pScene) {
		this.scene = pScene;
	}

	/** Registers an update handler, ticked before the scene. */
	public void a(final org.andengine.b.b.d pUpdateHandler) {
		this.updateHandlers.add(pUpdateHandler);
	}

	/** Unregisters an update handler. */
	public void b(final org.andengine.b.b.d pUpdateHandler) {
		this.updateHandlers.remove(pUpdateHandler);
	}

	/** Runs the task at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.updateThreadTasks.add(pRunnable);
	}

	/** Starts the update loop (one update every TICK_MILLIS on the main looper). */
	public void start() {
		if (!this.running) {
			this.running = true;
			this.lastTickMillis = SystemClock.uptimeMillis();
			this.handler.postDelayed(this.tick, TICK_MILLIS);
		}
	}

	/** Stops the update loop. */
	public void stop() {
		this.running = false;
		this.handler.removeCallbacks(this.tick);
	}

	/**
	 * One update: the queued update-thread tasks, the engine's update handlers, the scene (its
	 * handlers and children), then the camera (its chase entity and HUD).
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> tasks = new ArrayList<Runnable>(this.updateThreadTasks);
		this.updateThreadTasks.clear();
		for (final Runnable task : tasks) {
			task.run();
		}
		for (final org.andengine.b.b.d updateHandler : new ArrayList<org.andengine.b.b.d>(this.updateHandlers)) {
			// A handler unregistered by an earlier one in this update is skipped.
			if (this.updateHandlers.contains(updateHandler)) {
				updateHandler.a_(pSecondsElapsed);
			}
		}
		if (this.scene != null) {
			this.scene.a_(pSecondsElapsed);
		}
		this.camera.a_(pSecondsElapsed);
		// The draw pass: nothing is rendered, but the entities' draw hooks run as they would.
		if (this.scene != null) {
			// Drawn on the same thread right after each update; AndEngine draws on the GL thread,
			// apart from updates.
			this.scene.a(this.glState, this.camera);
		}
		if (this.camera.getHUD() != null) {
			this.camera.getHUD().a(this.glState, this.camera);
		}
	}

	/**
	 * A touch in camera coordinates (0..camera width by 0..camera height): the HUD gets it first,
	 * as is; if no HUD area takes it, the scene gets it in scene coordinates.
	 */
	public boolean onTouch(final org.andengine.e.b.a_2 pTouchEvent) {
		final org.andengine.b.a.a.a hud = this.camera.getHUD();
		if (hud != null && hud.a(pTouchEvent)) {
			return true;
		}
		if (this.scene == null) {
			return false;
		}
		final float[] sceneCoordinates = this.camera.c(pTouchEvent.b(), pTouchEvent.c());
		return this.scene.a(new org.andengine.e.b.a_2(pTouchEvent.e(), sceneCoordinates[0], sceneCoordinates[1], pTouchEvent.d()));
	}
}
