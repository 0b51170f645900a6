/*
 * Turns touches on a shop item's tile into a drag that can drop the item into one of the shop's
 * three luggage slots. A press on an item owned at least once places the item's aboutSprite at the
 * touch point and records the item's index in the shop's draggedItemId, and moves keep that sprite
 * at the touch point. On release the point is tested against each slot rectangle, and the shop is
 * asked to equip the item unless another slot already holds it, which shows a toast instead.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.MotionEvent;

final class AccessoryDragSprite extends org.andengine.c.f.e {
    private final SceneLayers item;
    final AccessoryShopScene shop;

    /**
     * item supplies the stage (item index) and phase (owned count) read on touch; shop is
     * package-visible so DuplicateAccessoryToast can reach the activity.
     */
    AccessoryDragSprite(AccessoryShopScene shop, float x, float y, org.andengine.opengl.c.c.b tex, org.andengine.opengl.d.e vbo, SceneLayers item) {
        super(x, y, tex, vbo);
        this.shop = shop;
        this.item = item;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
        switch (event.e()) {
            // Action 0 starts a drag, 1 ends it and 2 moves it, as the cases below handle. Items
            // with no owned copies never start a drag, so draggedItemId stays -1.
            case MotionEvent.ACTION_DOWN:
                if (item.phase > 0) {
                    // The sprite is offset by half of its g and h so the event point lands mid-way
                    // across it, e.g. with g 64 and an event x of 200 it is placed at 168.
                    item.aboutSprite.d(event.b() - item.aboutSprite.g / 2.0f, event.c() - item.aboutSprite.h / 2.0f);
                    item.aboutSprite.c(true);
                    shop.draggedItemId = item.stage;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (shop.draggedItemId >= 0) {
                    int slot = 0;
                    for (org.andengine.c.f.e slotSprite : shop.slotSprites) {
                        // The comparisons are strict, so a release exactly on a slot's edge
                        // matches no slot and nothing is equipped.
                        if (event.b() > slotSprite.D() && event.b() < slotSprite.D() + slotSprite.g && event.c() > slotSprite.E() && event.c() < slotSprite.E() + slotSprite.h) {
                            boolean duplicate = false;
                            // Only the other two slots are checked, so a drop onto the slot that
                            // already holds this item is not a duplicate and is skipped by the
                            // next test instead.
                            for (int other = 0; other < 3; other++) {
                                if (other != slot && shop.slotItemIds[other] == item.stage) {
                                    duplicate = true;
                                }
                            }
                            if (!duplicate) {
                                if (shop.slotItemIds[slot] != item.stage) {
                                    shop.equipSlot(slot, item.stage);
                                }
                            } else {
                                shop.activity.runOnUiThread(new DuplicateAccessoryToast(this));
                            }
                            break;
                        }
                        slot++;
                    }
                }
                // Cleared on every release, even when no slot was hit, so a later move without a
                // new press does nothing.
                shop.draggedItemId = -1;
                item.aboutSprite.c(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (shop.draggedItemId >= 0) {
                    item.aboutSprite.d(event.b() - item.aboutSprite.g / 2.0f, event.c() - item.aboutSprite.h / 2.0f);
                }
                return true;
            default:
                return true;
        }
    }
}
