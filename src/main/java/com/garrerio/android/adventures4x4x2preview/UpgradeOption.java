/*
 * Mutable state for one upgrade entry, identified by tier and slot; VehicleView sets fields of
 * these names (purchased, price, hidden, selected, priceLabel) on entries of the scene's
 * upgradeSlots grid.
 */
package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;

import org.andengine.c.g.b_2;

final class UpgradeOption {
   int slot;
   int tier;
   final VehicleUpgradeScene garage;
   b_2 priceLabel;
   boolean locked;
   boolean available;
   boolean visible;
   boolean hidden;
   boolean selected;
   boolean equipped;
   boolean purchased;
   int price;
   ArrayList exclusiveOptions;
   int state;
   boolean owned;
   boolean toggleable;
   boolean unlocksNext;
   boolean alwaysAvailable;

   /**
    * Only locked, visible and selected are set here; priceLabel and exclusiveOptions stay null and
    * the other fields keep Java defaults.
    */
   public UpgradeOption(VehicleUpgradeScene garage, int tier, int slot) {
      this.garage = garage;
      this.tier = tier;
      this.slot = slot;
      this.locked = false;
      this.visible = false;
      this.selected = false;
   }
}
