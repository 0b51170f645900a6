/*
 * Runnable that AccessoryDragSprite posts to the UI thread to show a short toast when a dropped
 * item already sits in another luggage slot.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.widget.Toast;

final class DuplicateAccessoryToast implements Runnable {
    final AccessoryDragSprite dragSprite;

    DuplicateAccessoryToast(AccessoryDragSprite dragSprite) {
        this.dragSprite = dragSprite;
    }

    @Override
    public final void run() {
        Toast.makeText(dragSprite.shop.activity, "You may only equip one of each type of accessory", Toast.LENGTH_SHORT).show();
    }
}
