// Stand-in for the engine's Entity (org.andengine.c.a_2): a node of the scene tree with children,
// z-index, position, rotation, scale, colour, visibility, update handlers (which it can be set to
// skip), and the conversion
// between its local coordinates and scene coordinates. Nothing is drawn: the draw hooks are only
// called by a(GLState, Camera).
package org.andengine.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class a_2 implements c_2 {

	/** The parent, or null. */
	public c_2 dQ;
	/** The children, in drawing order (made on the first attach). */
	public ArrayList<c_2> dS;

	/** Local centre: the point whose scene coordinates f_() gives. */
	public float dU;
	public float dV;
	/** Rotation in degrees, clockwise. */
	public float dW;
	/** Rotation centre, local. */
	public float dX;
	public float dY;
	/** Scale centre, local. */
	public float eb;
	public float ec;
	/** Skew centre, local (no skew is applied here). */
	public float ef;
	public float eg;

	private float posX;
	private float posY;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private boolean visible = true;
	private int zIndex;
	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	private ArrayList<org.andengine.b.b.d> updateHandlers;
	/** While set, updates skip this entity: its update handlers and its children. */
	private boolean ignoreUpdate;

	private static final Comparator<c_2> Z_ORDER = new Comparator<c_2>() {
		@Override
		public int compare(final c_2 pA, final c_2 pB) {
			return Integer.compare(((a_2) pA).zIndex, ((a_2) pB).zIndex);
		}
	};

	public a_2() {
		this(0f, 0f);
	}

	public a_2(final float pX, final float pY) {
		this.posX = pX;
		this.posY = pY;
	}

	// Children

	/** Attaches the child at the end of the drawing order. */
	public void b(final c_2 pEntity) {
		final a_2 entity = (a_2) pEntity;
		if (entity.dQ != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		if (this.dS == null) {
			this.dS = new ArrayList<c_2>();
		}
		this.dS.add(pEntity);
		entity.dQ = this;
	}

	@Override
	public boolean c(final c_2 pEntity) {
		if (this.dS == null || !this.dS.remove(pEntity)) {
			return false;
		}
		((a_2) pEntity).dQ = null;
		return true;
	}

	/** Detaches all children. */
	public void W() {
		if (this.dS != null) {
			for (final c_2 child : this.dS) {
				((a_2) child).dQ = null;
			}
			this.dS.clear();
		}
	}

	public int O() {
		return this.dS == null ? 0 : this.dS.size();
	}

	public c_2 h(final int pIndex) {
		return this.dS.get(pIndex);
	}

	/** Sorts the children by z-index (stable: equal ones keep their order). */
	public void Q() {
		if (this.dS != null) {
			Collections.sort(this.dS, Z_ORDER);
		}
	}

	public void g(final int pZIndex) {
		this.zIndex = pZIndex;
	}

	// Updates

	public void a(final org.andengine.b.b.d pUpdateHandler) {
		if (this.updateHandlers == null) {
			this.updateHandlers = new ArrayList<org.andengine.b.b.d>();
		}
		this.updateHandlers.add(pUpdateHandler);
	}

	public boolean b(final org.andengine.b.b.d pUpdateHandler) {
		return this.updateHandlers != null && this.updateHandlers.remove(pUpdateHandler);
	}

	/** Unregisters all update handlers. */
	public void P() {
		if (this.updateHandlers != null) {
			this.updateHandlers.clear();
		}
	}

	@Override
	public void a_(final float pSecondsElapsed) {
		if (!this.ignoreUpdate) {
			this.a(pSecondsElapsed);
		}
	}

	public void d(final boolean pIgnoreUpdate) {
		this.ignoreUpdate = pIgnoreUpdate;
	}

	/** Ticks the update handlers, then the children. */
	protected void a(final float pSecondsElapsed) {
		if (this.updateHandlers != null) {
			for (final org.andengine.b.b.d updateHandler : new ArrayList<org.andengine.b.b.d>(this.updateHandlers)) {
				// A handler unregistered by an earlier one in this update is skipped.
				if (this.updateHandlers.contains(updateHandler)) {
					updateHandler.a_(pSecondsElapsed);
				}
			}
		}
		if (this.dS != null) {
			for (final c_2 child : new ArrayList<c_2>(this.dS)) {
				// So is a child detached earlier in this update.
				if (((a_2) child).dQ == this) {
					child.a_(pSecondsElapsed);
				}
			}
		}
	}

	/** Resets visibility, rotation, scale and colour, the update handlers and the children. */
	@Override
	public void a() {
		this.visible = true;
		this.dW = 0f;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.red = 1f;
		this.green = 1f;
		this.blue = 1f;
		if (this.updateHandlers != null) {
			for (final org.andengine.b.b.d updateHandler : this.updateHandlers) {
				updateHandler.a();
			}
		}
		if (this.dS != null) {
			for (final c_2 child : this.dS) {
				child.a();
			}
		}
	}

	// Position, rotation, scale

	public float D() {
		return this.posX;
	}

	public float E() {
		return this.posY;
	}

	public void d(final float pX, final float pY) {
		this.posX = pX;
		this.posY = pY;
	}

	public void c(final float pX) {
		this.posX = pX;
	}

	public void d(final float pY) {
		this.posY = pY;
	}

	public float F() {
		return this.dW;
	}

	public void e(final float pRotation) {
		this.dW = pRotation;
	}

	public void e(final float pRotationCenterX, final float pRotationCenterY) {
		this.dX = pRotationCenterX;
		this.dY = pRotationCenterY;
	}

	public float G() {
		return this.dX;
	}

	public float H() {
		return this.dY;
	}

	public float I() {
		return this.scaleX;
	}

	public float J() {
		return this.scaleY;
	}

	public void g(final float pScale) {
		this.scaleX = pScale;
		this.scaleY = pScale;
	}

	public void f(final float pScaleX, final float pScaleY) {
		this.scaleX = pScaleX;
		this.scaleY = pScaleY;
	}

	public void f(final float pScaleX) {
		this.scaleX = pScaleX;
	}

	// Visibility and colour

	public void c(final boolean pVisible) {
		this.visible = pVisible;
	}

	public boolean y() {
		return this.visible;
	}

	public void a(final float pRed, final float pGreen, final float pBlue) {
		this.red = pRed;
		this.green = pGreen;
		this.blue = pBlue;
	}

	/** Alpha: not kept, since nothing is drawn. */
	public void h(final float pAlpha) {
	}

	public float M() {
		return this.green;
	}

	public org.andengine.g.e.a N() {
		return new org.andengine.g.e.a(this.red, this.green, this.blue);
	}

	// Coordinates

	/** Local to parent: scale about the scale centre, rotate about the rotation centre, translate. */
	private void toParent(final float[] pPoint) {
		float x = this.eb + (pPoint[0] - this.eb) * this.scaleX;
		float y = this.ec + (pPoint[1] - this.ec) * this.scaleY;
		if (this.dW != 0f) {
			final double radians = Math.toRadians(this.dW);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dx = x - this.dX;
			final float dy = y - this.dY;
			x = this.dX + dx * cos - dy * sin;
			y = this.dY + dx * sin + dy * cos;
		}
		pPoint[0] = x + this.posX;
		pPoint[1] = y + this.posY;
	}

	/** Parent to local: the inverse of toParent. */
	private void toLocal(final float[] pPoint) {
		float x = pPoint[0] - this.posX;
		float y = pPoint[1] - this.posY;
		if (this.dW != 0f) {
			final double radians = Math.toRadians(this.dW);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dx = x - this.dX;
			final float dy = y - this.dY;
			x = this.dX + dx * cos + dy * sin;
			y = this.dY - dx * sin + dy * cos;
		}
		pPoint[0] = this.eb + (x - this.eb) / this.scaleX;
		pPoint[1] = this.ec + (y - this.ec) / this.scaleY;
	}

	/** Local coordinates to scene coordinates, through every ancestor. */
	public float[] g(final float pX, final float pY) {
		final float[] point = { pX, pY };
		for (a_2 entity = this; entity != null; entity = (a_2) entity.dQ) {
			entity.toParent(point);
		}
		return point;
	}

	/** Scene coordinates to local coordinates. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		this.toLocalFromScene(point);
		return point;
	}

	private void toLocalFromScene(final float[] pPoint) {
		if (this.dQ != null) {
			((a_2) this.dQ).toLocalFromScene(pPoint);
		}
		this.toLocal(pPoint);
	}

	@Override
	public float[] f_() {
		return this.g(this.dU, this.dV);
	}

	/** Fills the array with the scene coordinates of the entity's centre, and returns it. */
	public float[] a(final float[] pCoordinates) {
		final float[] center = this.f_();
		pCoordinates[0] = center[0];
		pCoordinates[1] = center[1];
		return pCoordinates;
	}

	// Calls whose role the callers do not show; they change no state here.

	public void K() {
	}

	public void z() {
	}

	public void S() {
	}

	/** Dispose: there is nothing to release without rendering. */
	public void V() {
	}

	// Drawing hooks (called only through a(GLState, Camera); the engine draws nothing)

	/** Draws the entity and its children when visible. */
	public void a(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
		if (this.visible) {
			this.b(pGLState, pCamera);
			this.a_(pGLState, pCamera);
			if (this.dS != null) {
				for (final c_2 child : new ArrayList<c_2>(this.dS)) {
					((a_2) child).a(pGLState, pCamera);
				}
			}
			// Here the post hook runs after all children; AndEngine's Entity draws negative-z
			// children before itself and runs its post hook before the rest.
			this.c(pGLState, pCamera);
		}
	}

	/** Before drawing. */
	protected void b(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
	}

	/** Draws the entity itself. */
	protected void a_(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
	}

	/** After drawing. */
	protected void c(final org.andengine.opengl.util.e pGLState, final org.andengine.b.a.b pCamera) {
	}
}
