/*
 * Runnable that shows a short Toast reading "Changed vehicle", using the scene's activity as the
 * Context.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class VehicleChangedToastRunnable
  implements Runnable
{
  final VehicleUpgradeScene scene;
  
  VehicleChangedToastRunnable(VehicleUpgradeScene scene)
  {
	  this.scene = scene;
  }
  
  @Override
  public final void run()
  {
    Toast.makeText(this.scene.activity, "Changed vehicle", Toast.LENGTH_SHORT).show();
  }
}
