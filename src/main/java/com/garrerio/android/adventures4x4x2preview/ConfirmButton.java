/*
 * Button on the vehicle upgrade scene that calls showBuyBackDialog on a touch release; it does
 * nothing while the scene has an action pending.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class ConfirmButton
  extends org.andengine.c.f.e
{
  final VehicleUpgradeScene scene;
  
  ConfirmButton(VehicleUpgradeScene scene, float x, float y, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager)
  {
    super(x, y, pTextureRegion, pVertexBufferObjectManager);
    
    this.scene = scene;
  }
  
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
	  // Any nonzero pendingAction makes it return false before the super call is reached.
	  if (scene.pendingAction != 0){
		  return false;
	  }
	  
    // True is returned only when the super call returns false; when the super call returns true,
    // this returns false.
    if (!super.a(pSceneTouchEvent, touchX, touchY)) {
      switch (pSceneTouchEvent.e())
      {
      case MotionEvent.ACTION_UP: 
        // Only an owned vehicle opens the buy-back dialog. Other taps are still consumed without
        // effect.
        if (scene.vehicles[scene.currentVehicle].owned){
			scene.showBuyBackDialog();
        }
      }
      return true;
    }
    return false;
  }
}
