/*
 * Holds the sprites and texts of an AccessoryShopScene's layered menu, plus phase and stage
 * counters that both start at zero.
 */
package com.garrerio.android.adventures4x4x2preview;

import org.andengine.c.g.b_2;

final class SceneLayers {

   org.andengine.c.f.e aboutSprite;
   org.andengine.c.f.e playButton;
   org.andengine.c.f.e logoSprite;
   final AccessoryShopScene owner;
   int phase;
   org.andengine.c.f.e settingsSprite;
   org.andengine.c.f.e titleSprite;
   int stage;
   b_2 subtitleText;
   b_2 titleText;
   b_2 footerText;
   public SceneLayers(final AccessoryShopScene owner) {
      this.owner = owner;
      this.phase = 0;
   }
}
