/*
 * Runnable that shows a short Toast reading "Transaction complete", using the scene's activity as
 * the Context.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class TransactionToastRunnable
  implements Runnable
{
  final VehicleUpgradeScene scene;
  
  TransactionToastRunnable(VehicleUpgradeScene scene)
  {
    this.scene = scene;
  }
  
  @Override
  public final void run()
  {
    Toast.makeText(this.scene.activity, "Transaction complete", Toast.LENGTH_SHORT).show();
  }
}
