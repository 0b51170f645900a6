/*
 * Forwards each call of its a method to CreditsScene.updateScroll. CreditsScene passes it into its
 * handler in registerUpdateHandler.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.b.b.c.a;

final class CreditsTimerCallback
  implements a
{
  final CreditsScene scene;
  
  CreditsTimerCallback(CreditsScene scene)
  {
    this.scene = scene;
  }
  
  @Override
  public final void a(org.andengine.b.b.c.b pTimerHandler)
  {
	  this.scene.updateScroll();
  }
}
