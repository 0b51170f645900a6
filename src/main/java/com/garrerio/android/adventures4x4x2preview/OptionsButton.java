/*
 * Button that calls scene.confirmPendingAction on ACTION_UP when the super call returns false.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class OptionsButton
  extends org.andengine.c.f.e
{
  final VehicleUpgradeScene scene;
  
  
  OptionsButton(VehicleUpgradeScene scene, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager)
  {
    // The position is fixed at 300, 200; the constructor takes no coordinates.
    super(300.0F, 200.0F, pTextureRegion, pVertexBufferObjectManager);
    
    this.scene = scene;
  }
  
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
    if (!super.a(pSceneTouchEvent, touchX, touchY)) {
      switch (pSceneTouchEvent.e())
      {
      case MotionEvent.ACTION_UP: 
        scene.confirmPendingAction();
      }
    }
    // Returns true for every event, with no pendingAction check, unlike the arrow buttons.
    return true;
  }
}
