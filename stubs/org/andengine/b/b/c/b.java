// Stand-in for the engine's TimerHandler (org.andengine.b.b.c.b): an update handler that calls its
// callback once its seconds of update time have passed, and again each period while b is set.
package org.andengine.b.b.c;

public class b implements org.andengine.b.b.d {

	/** Auto-reset: while set, the timer fires every period; while clear, it fires once. */
	public boolean b;

	private final float seconds;
	private final a callback;
	private float elapsed;
	private boolean fired;

	public b(final float pTimerSeconds, final boolean pAutoReset, final a pCallback) {
		this.seconds = pTimerSeconds;
		this.b = pAutoReset;
		this.callback = pCallback;
	}

	/** A timer given no time: it fires once, on the first update. */
	public b(final a pCallback) {
		this(0f, false, pCallback);
	}

	@Override
	public void a_(final float pSecondsElapsed) {
		if (this.b) {
			this.elapsed += pSecondsElapsed;
			while (this.elapsed >= this.seconds) {
				this.elapsed -= this.seconds;
				this.callback.a(this);
				// Breaks on a cleared auto-reset or a period of 0 or less; AndEngine's
				// TimerHandler keeps looping.
				if (!this.b || this.seconds <= 0f) {
					break;
				}
			}
		} else if (!this.fired) {
			this.elapsed += pSecondsElapsed;
			if (this.elapsed >= this.seconds) {
				this.fired = true;
				this.callback.a(this);
			}
		}
	}

	@Override
	public void a() {
		this.elapsed = 0f;
		this.fired = false;
	}
}
