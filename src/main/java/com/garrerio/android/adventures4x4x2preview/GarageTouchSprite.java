/*
 * A sprite built at 200, 200 from the given texture region and vertex manager that calls its
 * garage's hideDialog() when a touch is lifted.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class GarageTouchSprite extends org.andengine.c.f.e {
    final VehicleUpgradeScene garage;

    GarageTouchSprite(VehicleUpgradeScene garage, org.andengine.opengl.c.c.b textureRegion, org.andengine.opengl.d.e vertexManager) {
       super(200.0F, 200.0F, textureRegion, vertexManager);
       this.garage = garage;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 touchEvent, float touchX, float touchY) {
       // hideDialog() runs only when super.a returns false for an ACTION_UP event; every path
       // returns true.
       if(!super.a(touchEvent, touchX, touchY)) {
          switch(touchEvent.e()) {
          case MotionEvent.ACTION_UP:
             this.garage.hideDialog();
          default:
             return true;
          }
       }

       return true;
    }
 }
