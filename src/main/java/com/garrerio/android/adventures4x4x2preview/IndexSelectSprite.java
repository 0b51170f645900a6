/*
 * Passes its index to selectCategory on ACTION_UP whenever the super call returns false. Unlike
 * the arrow buttons, it does not check pendingAction.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

/**
 * Category tab sprite. It reports its fixed index to the scene on a touch release.
 */
final class IndexSelectSprite
  extends org.andengine.c.f.e
{
  private final int index;
  final VehicleUpgradeScene scene;
  
  IndexSelectSprite(VehicleUpgradeScene scene, float x, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager, int index)
  {
    super(x, 0.0F, pTextureRegion, pVertexBufferObjectManager);
    
    this.scene = scene;
    
    this.index = index;
  }
  
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
    if (!super.a(pSceneTouchEvent, touchX, touchY)) {
      switch (pSceneTouchEvent.e())
      {
      case MotionEvent.ACTION_UP: 
        scene.selectCategory(this.index);
      }
    }
    // True is returned even when the super call handled the event or the action was not a release.
    return true;
  }
}
