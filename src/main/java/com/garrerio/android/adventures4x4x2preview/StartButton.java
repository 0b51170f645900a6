/*
 * Button that calls scene.onVehicleAction on ACTION_UP when the super call returns false and no
 * action is pending.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class StartButton
  extends org.andengine.c.f.e
{
	final VehicleUpgradeScene scene;
	
  StartButton(VehicleUpgradeScene scene, float x, float y, org.andengine.opengl.c.c.b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager)
  {
    super(x, y, pTextureRegion, pVertexBufferObjectManager);
    
    this.scene = scene;
  }
  
  @Override
  public final boolean a(org.andengine.e.b.a_2 pSceneTouchEvent, float touchX, float touchY)
  {
	  // Unlike the arrow buttons, a pending action does not make this return false; the event is
	  // still consumed with true.
	  if (!super.a(pSceneTouchEvent, touchX, touchY) && scene.pendingAction == 0) {
  		switch (pSceneTouchEvent.e())
  		{
  		case MotionEvent.ACTION_UP: 
  			scene.onVehicleAction();
  			break;
  		}
  	}
  	return true;
  }
}
