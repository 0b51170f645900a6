/*
 * Runnable that AccessoryPriceSprite posts to the UI thread to show a short toast when credits
 * fall below an item's price.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class InsufficientFundsToast2 implements Runnable {
    final AccessoryPriceSprite priceSprite;

    InsufficientFundsToast2(AccessoryPriceSprite priceSprite) {
        this.priceSprite = priceSprite;
    }

    @Override
    public final void run() {
        Toast.makeText(priceSprite.shop.activity, "You don't have enough money to purchase that item", Toast.LENGTH_SHORT).show();
    }
}
