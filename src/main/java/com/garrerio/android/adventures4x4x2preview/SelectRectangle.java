/*
 * Rectangle carrying an option index. On ACTION_UP it calls scene.onOptionTapped(index), but only
 * while pendingAction is 0.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class SelectRectangle
  extends org.andengine.c.c.b
{
  private final int index;
  final VehicleUpgradeScene scene;
  
  SelectRectangle(VehicleUpgradeScene scene, float x, float y, float width, float height, org.andengine.opengl.d.e pVertexBufferObjectManager, int index)
  {
    super(x, y, width, height, pVertexBufferObjectManager);
    
    
    this.scene = scene;
    
    this.index = index;
  }
  
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
    // Starts true, so every event returns true except a release arriving while an action is
    // pending, which returns false.
    boolean handled = true;
    if (!super.a(pSceneTouchEvent, touchX, touchY)) {
      switch (pSceneTouchEvent.e())
      {
      case MotionEvent.ACTION_UP: 
        if (scene.pendingAction == 0) {
          scene.onOptionTapped(this.index);
        } else {
          handled = false;
        }
        break;
      }
    }
    return handled;
  }
}
