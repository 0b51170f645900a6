/*
 * Treats a release on an item's price sticker as a purchase attempt. The purchase is refused with
 * a toast when the item's count is at 999, or when credits are below its price and
 * zeroPriceAccessories is off. Otherwise the sound plays and the count rises by one. With free
 * accessories the first purchase after a scene build shows a toast and nothing is written.
 * Otherwise credits drop by the price and both the Profile credits and the item's AccCount setting
 * are saved.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

final class AccessoryPriceSprite extends org.andengine.c.f.e {
    private final SceneLayers item;
    final AccessoryShopScene shop;

    AccessoryPriceSprite(AccessoryShopScene shop, float x, float y, org.andengine.opengl.c.c.b tex, org.andengine.opengl.d.e vbo, SceneLayers item) {
        super(x, y, tex, vbo);
        this.shop = shop;
        this.item = item;
    }

    @Override
    public final boolean a(org.andengine.e.b.a_2 event, float x, float y) {
        switch (event.e()) {
            case MotionEvent.ACTION_UP:
                // Only a release whose local point lies between 0 and g on both axes counts, so a
                // press that ends off the sticker buys nothing.
                if (x > 0.0f && y > 0.0f && x < g && y < g) {
                    // 999 caps the owned count, so this path never raises it past that.
                    if (item.phase >= 999) {
                        shop.activity.runOnUiThread(new MaxQuantityToast(this));
                    } else if (((Adventures4x4Activity) shop.activity).credits < AccessoryShopScene.prices[item.stage] && !((Adventures4x4Activity) shop.activity).zeroPriceAccessories) {
                        shop.activity.runOnUiThread(new InsufficientFundsToast2(this));
                    } else {
                        shop.purchaseSound.e();
                        item.phase += 1;
                        item.footerText.a(item.phase + "");
                        // freeToastShown is reset in createChildren, so this notice appears at
                        // most once per scene build.
                        if (((Adventures4x4Activity) shop.activity).zeroPriceAccessories && !shop.freeToastShown) {
                            shop.freeToastShown = true;
                            shop.activity.runOnUiThread(new FreeAccessoriesToast(this));
                        }
                        if (!((Adventures4x4Activity) shop.activity).zeroPriceAccessories) {
                            SQLiteDatabase db = new GameDatabaseHelper(shop.activity.getBaseContext()).getWritableDatabase();
                            ((Adventures4x4Activity) shop.activity).credits -= (long) AccessoryShopScene.prices[((SceneLayers) eh).stage];
                            db.execSQL("UPDATE Profile SET credits=" + ((Adventures4x4Activity) shop.activity).credits + " WHERE profile_id=" + ((Adventures4x4Activity) shop.activity).profileId);
                            // The count is stored under 'AccCount' plus the item index, and
                            // loadFromDatabase reads that label back by taking the text after its
                            // first eight characters.
                            db.execSQL("INSERT OR REPLACE INTO ProfileSettingInt (profile_id, SettingLabel, SettingValue) VALUES (" + ((Adventures4x4Activity) shop.activity).profileId + ",'AccCount" + item.stage + "'," + item.phase + ");");
                            db.close();
                            ((Adventures4x4Activity) shop.activity).gameManager.refreshCreditLabels();
                        }
                        // Set true on each successful purchase, as loadFromDatabase does for any
                        // stored count above zero.
                        item.settingsSprite.c(true);
                    }
                }
                return true;
        }
        return true;
    }
}
