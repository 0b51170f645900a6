// Stand-in for the engine's Scene (org.andengine.c.d.e): the root entity the engine updates, with
// its background, its registered touch areas and its scene touch listener (set with a(c)). A touch
// given to the scene, in scene coordinates, goes to the topmost registered area that contains the
// point and then to those below it, until one handles it; if none does, it goes to the listener.
// The area that handled a finger's press gets that finger's moves and release first, wherever they
// are (the shop's and the trail's accessory drags drop outside the area they start from).
package org.andengine.c.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;

public class e extends org.andengine.c.a_2 {

	/** The background. */
	public org.andengine.c.d.a.a el;

	private final ArrayList<d> touchAreas = new ArrayList<d>();

	private c sceneTouchListener;

	/** The area that handled each finger's press, by pointer id. */
	private final java.util.HashMap<Integer, d> pressedAreas = new java.util.HashMap<Integer, d>();

	public e() {
	}

	/** Registers a touch area. */
	public void a(final d pTouchArea) {
		this.touchAreas.add(pTouchArea);
	}

	/** Sets the listener that gets the touches no touch area took. */
	public void a(final c pSceneTouchListener) {
		this.sceneTouchListener = pSceneTouchListener;
	}

	/** Unregisters a touch area; true when it was registered. */
	public boolean b(final d pTouchArea) {
		return this.touchAreas.remove(pTouchArea);
	}

	/** Unregisters all touch areas. */
	public void Z() {
		this.touchAreas.clear();
	}

	/** Calls whose role the callers do not show; they change no state here. */
	public void X() {
	}

	public void Y() {
	}

	@Override
	protected void a(final float pSecondsElapsed) {
		if (this.el instanceof org.andengine.b.b.d) {
			((org.andengine.b.b.d) this.el).a_(pSecondsElapsed);
		}
		super.a(pSecondsElapsed);
	}

	/** A touch in scene coordinates; true when an area or the listener handled it. */
	public boolean a(final org.andengine.e.b.a_2 pSceneTouchEvent) {
		final float x = pSceneTouchEvent.b();
		final float y = pSceneTouchEvent.c();
		// A finger's moves and release go first to the area that took its press; AndEngine's Scene
		// does so only with binding turned on, which is off by default.
		final d pressed = pSceneTouchEvent.e() == 0 ? null : this.pressedAreas.get(pSceneTouchEvent.d());
		if (pSceneTouchEvent.e() == 1) {
			this.pressedAreas.remove(pSceneTouchEvent.d());
		}
		if (pressed != null && this.touchAreas.contains(pressed) && this.touchAreaHandles(pressed, pSceneTouchEvent)) {
			return true;
		}
		// AndEngine's Scene tries its areas in registration order by default, not by drawing
		// order.
		for (final d touchArea : this.touchAreasTopmostFirst()) {
			if (touchArea != pressed && this.touchAreas.contains(touchArea) && touchArea.a(x, y)
					&& this.touchAreaHandles(touchArea, pSceneTouchEvent)) {
				if (pSceneTouchEvent.e() == 0) {
					this.pressedAreas.put(pSceneTouchEvent.d(), touchArea);
				}
				return true;
			}
		}
		if (this.sceneTouchListener != null) {
			return this.sceneTouchListener.a_(pSceneTouchEvent);
		}
		return false;
	}

	private boolean touchAreaHandles(final d pTouchArea, final org.andengine.e.b.a_2 pSceneTouchEvent) {
		final float[] local = pTouchArea instanceof org.andengine.c.a_2
				? ((org.andengine.c.a_2) pTouchArea).convertSceneToLocalCoordinates(pSceneTouchEvent.b(), pSceneTouchEvent.c())
				: new float[] { pSceneTouchEvent.b(), pSceneTouchEvent.c() };
		return pTouchArea.a(pSceneTouchEvent, local[0], local[1]);
	}

	/**
	 * The registered areas, topmost first: those in this scene's tree by drawing order (a child
	 * above its parent, a later sibling above an earlier one), the last drawn first; then the rest,
	 * the last registered first.
	 */
	private ArrayList<d> touchAreasTopmostFirst() {
		final IdentityHashMap<Object, Integer> drawOrder = new IdentityHashMap<Object, Integer>();
		this.numberInDrawingOrder(this, drawOrder);
		final ArrayList<d> areas = new ArrayList<d>(this.touchAreas);
		Collections.reverse(areas);
		Collections.sort(areas, new Comparator<d>() {
			@Override
			public int compare(final d pA, final d pB) {
				final Integer a = drawOrder.get(pA);
				final Integer b = drawOrder.get(pB);
				return Integer.compare(b == null ? -1 : b, a == null ? -1 : a);
			}
		});
		return areas;
	}

	private void numberInDrawingOrder(final org.andengine.c.a_2 pEntity, final IdentityHashMap<Object, Integer> pDrawOrder) {
		pDrawOrder.put(pEntity, pDrawOrder.size());
		for (int i = 0; i < pEntity.O(); i++) {
			this.numberInDrawingOrder((org.andengine.c.a_2) pEntity.h(i), pDrawOrder);
		}
	}
}
