/*
 * Runnable that AccessoryPriceSprite posts to the UI thread to show a short toast once an item's
 * owned count has reached 999.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class MaxQuantityToast implements Runnable {
    final AccessoryPriceSprite priceSprite;

    MaxQuantityToast(AccessoryPriceSprite priceSprite) {
        this.priceSprite = priceSprite;
    }

    @Override
    public final void run() {
        Toast.makeText(priceSprite.shop.activity, "You have the maximum allowed quantity of that item", Toast.LENGTH_SHORT).show();
    }
}
