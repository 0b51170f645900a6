/*
 * One wheel's position, the baseHeight refresh divides by, and its lift offset in metres, starting
 * at zero.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;

final class Wheel {
   Vector2 position;
   float baseHeight;
   final VehicleUpgradeScene garage;
   float liftOffset;

   public Wheel(VehicleUpgradeScene garage) {
      this.garage = garage;
      this.liftOffset = 0.0F;
   }
}
