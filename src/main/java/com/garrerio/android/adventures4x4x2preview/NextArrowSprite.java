/*
 * Arrow sprite that calls switchVehicle(1) on the scene when a touch is released.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class NextArrowSprite
  extends org.andengine.c.f.e
{
  final VehicleUpgradeScene scene;
  
  NextArrowSprite(VehicleUpgradeScene scene, float x, float y, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager)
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
	  
    // When the super call returns false, every action gets true but only ACTION_UP switches. When
    // it returns true, this returns false.
    if (!super.a(pSceneTouchEvent, touchX, touchY)) {
      switch (pSceneTouchEvent.e())
      {
      case MotionEvent.ACTION_UP: 
        scene.switchVehicle(1);
      }
      return true;
    }
    return false;
  }
}
