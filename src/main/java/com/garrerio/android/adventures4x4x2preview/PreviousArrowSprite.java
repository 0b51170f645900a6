/*
 * Arrow sprite matching NextArrowSprite that calls switchVehicle(-1) on release, stepping the
 * opposite way.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class PreviousArrowSprite
  extends org.andengine.c.f.e
{
  final VehicleUpgradeScene scene;
  
  PreviousArrowSprite(VehicleUpgradeScene scene, float x, float y, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager)
  {
    super(x, y, pTextureRegion, pVertexBufferObjectManager);
    
    this.scene = scene;
  }
  
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
	  // A nonzero pendingAction blocks it: false is returned before the super call sees the event.
	  if (scene.pendingAction != 0){
		  return false;
	  }
	  
    if (!super.a(pSceneTouchEvent, touchX, touchY)) {
      switch (pSceneTouchEvent.e())
      {
      case MotionEvent.ACTION_UP: 
        scene.switchVehicle(-1);
      }
      // Consumes every touch the super handler did not take, not only a release.
      return true;
    }
    // Reached only when the super call returned true for this event.
    return false;
  }
}
