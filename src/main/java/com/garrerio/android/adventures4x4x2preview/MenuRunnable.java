/*
 * Asks the activity's gameManager to show scene 2, for posting from AccessoryShopScene.
 */
package com.garrerio.android.adventures4x4x2preview;

final class MenuRunnable implements Runnable {
   final AccessoryShopScene owner;
   MenuRunnable(AccessoryShopScene owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ((Adventures4x4Activity)this.owner.activity).gameManager.showScene(2);
   }
}
