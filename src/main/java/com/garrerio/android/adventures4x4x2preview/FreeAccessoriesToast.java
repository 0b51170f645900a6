/*
 * Runnable that AccessoryPriceSprite posts to the UI thread to show a short toast on the first
 * free purchase after the shop is built.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class FreeAccessoriesToast implements Runnable {
    final AccessoryPriceSprite priceSprite;

    FreeAccessoriesToast(AccessoryPriceSprite priceSprite) {
        this.priceSprite = priceSprite;
    }

    @Override
    public final void run() {
        Toast.makeText(priceSprite.shop.activity, "Free accessories enabled, enjoy your adventure", Toast.LENGTH_SHORT).show();
    }
}
