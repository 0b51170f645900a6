/*
 * Rectangle tied to a VehicleUpgradeScene whose touch override passes each event to the super
 * call, ignores what it returns, and returns true for every event.
 */
package com.garrerio.android.adventures4x4x2preview;

final class BlockerRectangle
  extends org.andengine.c.c.b
{
  final VehicleUpgradeScene scene;
  
  BlockerRectangle(VehicleUpgradeScene scene, float x, float y, float width, float height, org.andengine.opengl.d.e pVertexBufferObjectManager)
  {
    super(x, y, width, height, pVertexBufferObjectManager);
    
    this.scene = scene;
  }
  
  // swallows every touch so nothing underneath reacts
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
    super.a(pSceneTouchEvent, touchX, touchY);
    
    return true;
  }
}
