/*
 * Builds and runs the accessory shop: a three-column grid of nine items in the left half, an info
 * text and three luggage slots in the right half, and tabs. Each item is a SceneLayers holding its
 * index (stage), owned count (phase) and sprites, with AccessoryDragSprite and
 * AccessoryPriceSprite handling its touches. createChildren and layoutChildren build the scene,
 * then loadFromDatabase fills counts and slots for the current profile. setSlotItem keeps
 * slotItemIds, slot labels, equipped sprites and the stored luggage rows in step, while slot locks
 * follow the current vehicle's upgrades in the garage scene.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import org.andengine.c.c_2;
import org.andengine.c.d.a.a;
import org.andengine.c.g.b_2;

public final class AccessoryShopScene extends BaseTabBar {
    /**
     * Read by item index 0 to 8; the nine-item grid never reaches the zero entries that follow.
     */
    public static final int[] prices = {25, 150, 50, 100, 175, 50, 150, 200, 10, 0, 0, 0, 0, 0, 0, 0};
    public static final String[] itemImageNames = {"plank_edge_3m.png", "plank_edge_6m.png", "log_3m.png", "oil_drum_top.png", "oil_drum_side.png", "crate_3.png", "wood_barrel_side.png", "anvil.png", "winchpole.png", null, null, null, null, null, null, null, null};
    public static final String[] itemNames = {"3m Plank", "6m Plank", "2m Log", "Metal drum", "Metal drum", "Crate", "Wood barrel", "Anvil", "Winch poles", null, null, null, null, null, null, null, null};
    /**
     * Index of the item being dragged, or -1 when none; AccessoryDragSprite sets it on press and
     * clears it on release.
     */
    int draggedItemId;
    /**
     * Per-slot sprite of the equipped item's '_on' texture, null while the slot is empty.
     */
    org.andengine.c.f.e[] equippedSprites;
    /**
     * One padlock per slot, set by updateLocks from the current vehicle's upgrades.
     */
    org.andengine.c.f.e[] lockSprites;
    protected boolean freeToastShown;

    public org.andengine.a.c.a_2 purchaseSound;
    SceneLayers[] items;
    org.andengine.c.f.e[] slotSprites;
    b_2[] slotLabels;
    /**
     * Item index held by each of the three slots, -1 when empty; filled slots are kept packed to
     * the left.
     */
    int[] slotItemIds;

    public AccessoryShopScene(org.andengine.f.a.b activity, int screenWidth, int width, int height) {
        super(activity, screenWidth, width, height);
    }

    /**
     * Puts itemId into a slot, or with -1 empties the slot and closes the gap, saving the result
     * as luggage rows only when persist is true. For example, with slotItemIds {4, -1, -1}, a drop
     * on slot 2 steps back and lands in slot 1.
     */
    private void setSlotItem(int slot, int itemId, boolean persist) {
        // Slots are filled from the left, so step back to the first empty one
        for (; slot != 0 && slotItemIds[slot - 1] == -1; slot--) {
        }
        // The slot's current equipped sprite is passed to the slot's c and its own V before the
        // reference is dropped, so one slot never keeps two.
        if (equippedSprites[slot] != null) {
            slotSprites[slot].c(equippedSprites[slot]);
            equippedSprites[slot].V();
            equippedSprites[slot] = null;
        }
        if (itemId != -1) {
            // Centres the '_on' texture in the slot: half the slot's g minus half the texture's b
            // across, and likewise with h and c down.
            equippedSprites[slot] = new org.andengine.c.f.e(slotSprites[slot].g / 2.0f - ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + itemId + "_on.png").b() / 2.0f, slotSprites[slot].h / 2.0f - ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + itemId + "_on.png").c() / 2.0f, ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + itemId + "_on.png"), activity.s());
            slotSprites[slot].b(equippedSprites[slot]);
            slotLabels[slot].a(itemNames[itemId]);
            slotLabels[slot].d(slotSprites[slot].g / 2.0f - slotLabels[slot].g / 2.0f, slotLabels[slot].E());
            // The database is opened and closed even when persist is false; only the insert
            // depends on it.
            SQLiteDatabase dbStatic = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
            if (persist) {
                dbStatic.execSQL("INSERT OR REPLACE INTO ProfileSettingInt (profile_id, SettingLabel, SettingValue) VALUES (" + ((Adventures4x4Activity) activity).profileId + ",'luggage" + slot + "'," + itemId + ");");
            }
            dbStatic.close();
            slotItemIds[slot] = itemId;
            return;
        }
        SQLiteDatabase dbStatic2 = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
        if (persist) {
            // Every luggage row is deleted here and the packed slots are written back at the end,
            // so stored labels stay numbered from 0 with no gaps.
            dbStatic2.execSQL("DELETE FROM ProfileSettingInt WHERE profile_id=" + ((Adventures4x4Activity) activity).profileId + " AND SettingLabel LIKE 'luggage%';");
        }
        // Shift the following slots one place to the left to close the gap
        while (slot < 2 && slotItemIds[slot + 1] != -1) {
            slotItemIds[slot] = slotItemIds[slot + 1];
            slotLabels[slot].a(slotLabels[slot + 1].n());
            slotLabels[slot].d(slotSprites[slot].g / 2.0f - slotLabels[slot].g / 2.0f, slotLabels[slot].E());
            if (equippedSprites[slot] != null) {
                slotSprites[slot].c(equippedSprites[slot]);
                equippedSprites[slot].V();
            }
            slotSprites[slot + 1].c(equippedSprites[slot + 1]);
            equippedSprites[slot] = equippedSprites[slot + 1];
            slotSprites[slot].b(equippedSprites[slot]);
            equippedSprites[slot + 1] = null;
            slot++;
        }
        slotLabels[slot].a("Empty");
        slotLabels[slot].d(slotSprites[slot].g / 2.0f - slotLabels[slot].g / 2.0f, slotLabels[slot].E());
        // itemId is -1 on this path, so the last slot reached is marked empty.
        slotItemIds[slot] = itemId;
        // Only filled slots are written, and only when persisting.
        for (int index = 0; index < 3; index++) {
            if (slotItemIds[index] != -1 && persist) {
                dbStatic2.execSQL("INSERT OR REPLACE INTO ProfileSettingInt (profile_id, SettingLabel, SettingValue) VALUES (" + ((Adventures4x4Activity) activity).profileId + ",'luggage" + index + "'," + slotItemIds[index] + ");");
            }
        }
        dbStatic2.close();
    }

    /**
     * Builds the three slots as TouchSprite objects, each holding a padlock and an 'Empty' label
     * and starting with id -1. The space left after three containers in half the inner width is
     * split into three gaps, with half a gap before the first. For example, innerWidth 800 and
     * itemWidth 100 give a gap of 33.3, so the slots start 16.7, 150 and 283.3 past width / 2.
     */
    private void createLuggageSlots() {
        slotSprites = new org.andengine.c.f.e[3];
        equippedSprites = new org.andengine.c.f.e[3];
        lockSprites = new org.andengine.c.f.e[3];
        slotLabels = new b_2[3];
        slotItemIds = new int[3];
        float itemWidth = ((Adventures4x4Activity) activity).assetGroupMain.a("item_container.png").b();
        float itemHeight = ((Adventures4x4Activity) activity).assetGroupMain.a("item_container.png").c();
        float gap = (innerWidth / 2.0f - 3.0f * itemWidth) / 3.0f;
        float slotX = width / 2 + (gap / 2.0f);
        // The row sits above the bottom padding, the tab texture's height and a padlock's height.
        float slotY = height - paddingY - itemHeight - ((Adventures4x4Activity) activity).assetGroupMain.a("basetab_on.png").c() - ((Adventures4x4Activity) activity).assetGroupMain.a("padlock.png").c();
        for (int i = 0; i < 3; i++) {
            slotItemIds[i] = -1;

            slotSprites[i] = new TouchSprite(this, slotX, slotY, ((Adventures4x4Activity) activity).assetGroupMain.a("item_container.png"), activity.s(), i);

            lockSprites[i] = new org.andengine.c.f.e(itemWidth * 0.8f, itemHeight - ((Adventures4x4Activity) activity).assetGroupMain.a("padlock.png").c() / 3.8947f, ((Adventures4x4Activity) activity).assetGroupMain.a("padlock.png"), activity.s());
            slotSprites[i].b(lockSprites[i]);

            slotLabels[i] = new b_2(0.0f, 0.0f, ((Adventures4x4Activity) activity).smallFont, "                    ", new org.andengine.c.g.c(org.andengine.g.b_2.CENTER), activity.s());
            slotLabels[i].a("Empty");
            slotLabels[i].d(itemWidth / 2.0f - slotLabels[i].g / 2.0f, itemHeight - slotLabels[i].h * 1.4f);
            slotX += itemWidth + gap;
            b((c_2) slotSprites[i]);
            slotSprites[i].b(slotLabels[i]);
            a((org.andengine.c.d.d) slotSprites[i]);
        }
    }

    /**
     * Always persists, so when loadFromDatabase re-equips slots each stored row is written back
     * unchanged.
     */
    final void equipSlot(int slot, int itemId) {
        setSlotItem(slot, itemId, true);
    }

    /**
     * Loads the purchase sound and adds the backdrop from menuTextures[1]. freeToastShown and
     * quitMode are reset, so each build starts without the free-accessories notice shown. A failed
     * sound load is only printed.
     */
    @Override
    public final void createChildren() {
        try {
            purchaseSound = org.andengine.a.c.b.a(activity.r().i(), activity, "audio/chaching.ogg");
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        resetQuitMode();
        el = new a(0.55f, 0.64f, 0.82f, 1.0f);
        freeToastShown = false;
        org.andengine.c.f.e bkgSprite = new org.andengine.c.f.e(0.0f, 0.0f, ((Adventures4x4Activity) activity).menuTextures[1], activity.s());
        bkgSprite.b(((Adventures4x4Activity) activity).cameraWidth / 2);
        bkgSprite.i(((Adventures4x4Activity) activity).cameraHeight);
        b((c_2) bkgSprite);
        quitMode = false;
    }

    /**
     * Builds the nine shop items row by row, then the luggage slots, the info text and three tabs.
     * Vertical spare space after the tab texture and three rows is split into four gaps. For
     * example, innerHeight 600, a tab height of 60 and itemHeight 120 give a gapY of 45, so rows
     * start at paddingY + 22.5 and step by 165.
     */
    @Override
    public final void layoutChildren() {
        org.andengine.c.f.e sprite2;
        // The shop background is skipped in low-memory mode or when backgrounds are disabled.
        if (!((Adventures4x4Activity) activity).lowMemoryMode && !((Adventures4x4Activity) activity).disableBackgrounds) {
            sprite2 = new org.andengine.c.f.e(((Adventures4x4Activity) activity).cameraWidth / 2, ((Adventures4x4Activity) activity).cameraHeight - ((Adventures4x4Activity) activity).bottomMargin - ((Adventures4x4Activity) activity).assetGroupMain.a("basetab_on.png").c() - ((Adventures4x4Activity) activity).cameraHeight, ((Adventures4x4Activity) activity).assetGroupMain.a("shop_bkg.png"), activity.s());
            sprite2.b(((Adventures4x4Activity) activity).cameraWidth / 2 - ((Adventures4x4Activity) activity).cameraOffsetX);
            sprite2.i(((Adventures4x4Activity) activity).cameraHeight);
            b((c_2) sprite2);
        }
        // A rebuild starts with no drag in progress.
        draggedItemId = -1;
        float itemWidth = ((Adventures4x4Activity) activity).assetGroupMain.a("item_container.png").b();
        float itemHeight = ((Adventures4x4Activity) activity).assetGroupMain.a("item_container.png").c();
        items = new SceneLayers[9];
        float gapX = (innerWidth / 2.0f - 3.0f * itemWidth) / 3.0f;
        float gapY = (innerHeight - ((Adventures4x4Activity) activity).assetGroupMain.a("basetab_on.png").c() - 3.0f * itemHeight) / 4.0f;
        float startX = paddingX + (gapX / 2.0f);
        float x = startX;
        float spacingX = itemWidth + gapX;
        float y = paddingY + (gapY / 2.0f);
        float spacingY = itemHeight + gapY;
        int col = 0;
        int index = 0;
        int remaining = 9;
        // Shop items are laid out in a grid of three columns
        while (remaining > 0) {
            SceneLayers item = new SceneLayers(this);
            items[index] = item;
            item.titleSprite = new AccessoryDragSprite(this, x, y, ((Adventures4x4Activity) activity).assetGroupMain.a("item_container.png"), activity.s(), item);
            // stage is the item index used for prices, names, texture names and saved AccCount
            // labels.
            item.stage = index;
            b((c_2) item.titleSprite);
            item.logoSprite = new AccessoryPriceSprite(this, itemWidth / 2.0f - ((Adventures4x4Activity) activity).assetGroupMain.a("item_price_bk.png").b() / 2.0f, item.titleSprite.h, ((Adventures4x4Activity) activity).assetGroupMain.a("item_price_bk.png"), activity.s(), item);
            item.logoSprite.eh = item;
            item.titleSprite.b(item.logoSprite);
            a((org.andengine.c.d.d) item.logoSprite);
            item.subtitleText = new b_2(0.0f, 0.0f, ((Adventures4x4Activity) activity).smallFont, "$" + prices[index], new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), activity.s());
            item.subtitleText.d(item.logoSprite.g / 2.0f - item.subtitleText.g / 2.0f, item.logoSprite.h / 2.0f - item.subtitleText.h / 2.0f);
            item.logoSprite.b(item.subtitleText);
            item.footerText = new b_2(0.0f, 0.0f, ((Adventures4x4Activity) activity).smallFont, "     ", new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), activity.s());
            // The count text starts from phase and is overwritten by loadFromDatabase.
            item.footerText.a(item.phase + "");
            item.footerText.d(item.titleSprite.g - item.footerText.g - item.footerText.h, item.titleSprite.h - item.footerText.h * 1.4f);
            item.titleSprite.b(item.footerText);
            item.playButton = new org.andengine.c.f.e(itemWidth / 2.0f - ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + ".png").b() / 2.0f, itemHeight / 2.0f - ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + ".png").c() / 2.0f, ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + ".png"), activity.s());
            item.titleSprite.b(item.playButton);
            ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + "_on.png").b();
            ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + "_on.png").c();
            item.titleText = new b_2(0.0f, 0.0f, ((Adventures4x4Activity) activity).smallFont, itemNames[index], new org.andengine.c.g.c(org.andengine.g.b_2.LEFT), activity.s());
            item.titleText.d(item.titleText.h, item.titleSprite.h - item.titleText.h * 1.4f);
            item.titleSprite.b(item.titleText);
            item.settingsSprite = new org.andengine.c.f.e(0.0f, 0.0f, ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + "_on.png"), activity.s());
            item.playButton.b(item.settingsSprite);
            // A second copy of the '_on' texture added straight to the scene; AccessoryDragSprite
            // places it at the touch point while dragging and sets its c flag off on release.
            item.aboutSprite = new org.andengine.c.f.e(0.0f, 0.0f, ((Adventures4x4Activity) activity).assetGroupMain.a("shopitem" + index + "_on.png"), activity.s());
            item.aboutSprite.eh = item;
            item.aboutSprite.g(2);
            item.aboutSprite.c(false);
            b((c_2) item.aboutSprite);
            a((org.andengine.c.d.d) item.titleSprite);
            col++;
            if (col > 2) {
                y += spacingY;
                col = 0;
                x = startX;
            } else {
                x += spacingX;
            }
            index++;
            remaining--;
        }
        createLuggageSlots();
        b_2 infoText = new b_2(0.0f, paddingY + ((Adventures4x4Activity) activity).scaleFactor * 24.0f, ((Adventures4x4Activity) activity).descriptionFont, "Use accessories to overcome obstacles\nthat are too challenging for a 4x4 alone.\n\nThe shop items on the left display how\nmany of each accessory you currently own.\n\nBuy items by tapping the price sticker.\n\nLoad your luggage by dragging items into\nthe available slots.  Slots are unlocked\nby purchasing luggage carrier slots from\nthe garage for each vehicle.\n\nClear luggage items by tapping on them.", new org.andengine.c.g.c(org.andengine.g.b_2.CENTER), activity.s());
        infoText.L();
        infoText.g(0.5f);
        infoText.c(paddingX + (innerWidth * 0.75f) - infoText.i() / 2.0f);
        b((c_2) infoText);
        super.buildTabs(3);
        Q();
    }

    /**
     * Resets all nine counts to 0, then reads each AccCount row of the current profile, taking the
     * item index from the text after the first eight characters, so 'AccCount7' gives 7. It then
     * updates locks, compacts the stored luggage labels, clears all three slots without saving,
     * and re-equips each stored slot.
     */
    public final void loadFromDatabase() {
        for (int i = 0; i < 9; i++) {
            items[i].settingsSprite.c(false);
            items[i].phase = 0;
            items[i].footerText.a("0");
        }
        SQLiteDatabase dbStatic = new GameDatabaseHelper(activity.getBaseContext()).getWritableDatabase();
        Cursor c = dbStatic.rawQuery("SELECT SettingLabel, SettingValue FROM ProfileSettingInt WHERE SettingLabel LIKE 'AccCount%' AND profile_id=" + ((Adventures4x4Activity) activity).profileId, null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int idx = Integer.parseInt(c.getString(0).substring(8));
                items[idx].phase = c.getInt(1);
                if (items[idx].phase > 0) {
                    items[idx].settingsSprite.c(true);
                    items[idx].footerText.a(items[idx].phase + "");
                }
                c.moveToNext();
            }
        }
        c.close();
        updateLocks();
        // Compact the stored luggage labels so that filled slots have no gaps
        c = dbStatic.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='luggage1' AND profile_id=" + ((Adventures4x4Activity) activity).profileId, null);
        // If luggage1 is missing, luggage2 moves down to take its place.
        if (!c.moveToFirst()) {
            dbStatic.execSQL("UPDATE ProfileSettingInt SET SettingLabel='luggage1' WHERE SettingLabel='luggage2' AND profile_id=" + ((Adventures4x4Activity) activity).profileId);
        }
        c.close();
        c = dbStatic.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='luggage0' AND profile_id=" + ((Adventures4x4Activity) activity).profileId, null);
        // If luggage0 is missing, both later labels shift down one; a profile holding only
        // luggage2 ends with luggage0 after both checks.
        if (!c.moveToFirst()) {
            dbStatic.execSQL("UPDATE ProfileSettingInt SET SettingLabel='luggage0' WHERE SettingLabel='luggage1' AND profile_id=" + ((Adventures4x4Activity) activity).profileId);
            dbStatic.execSQL("UPDATE ProfileSettingInt SET SettingLabel='luggage1' WHERE SettingLabel='luggage2' AND profile_id=" + ((Adventures4x4Activity) activity).profileId);
        }
        c.close();
        // Clearing from slot 2 down to 0 empties all three slots, and persist false keeps the
        // stored rows for the loop below.
        setSlotItem(2, -1, false);
        setSlotItem(1, -1, false);
        setSlotItem(0, -1, false);
        for (int slot = 0; slot < 3; slot++) {
            c = dbStatic.rawQuery("SELECT SettingValue FROM ProfileSettingInt WHERE SettingLabel='luggage" + slot + "' AND profile_id=" + ((Adventures4x4Activity) activity).profileId, null);
            if (c.moveToFirst()) {
                // Slots are refilled in order 0, 1, 2, which, after compacting, keeps each item at
                // its stored place under the left-packing rule.
                equipSlot(slot, c.getInt(0));
            }
            c.close();
        }
        dbStatic.close();
    }

    /**
     * Sets each padlock's c flag to the opposite of whether upgrade entry 3, 4 or 5 of group 8 is
     * owned for the garage scene's current vehicle.
     */
    final void updateLocks() {
        if (((Adventures4x4Activity) activity).gameManager.garageScene.upgradeSlots[((Adventures4x4Activity) activity).gameManager.garageScene.currentVehicle][8][3].owned) {
            lockSprites[0].c(false);
        } else {
            lockSprites[0].c(true);
        }
        if (((Adventures4x4Activity) activity).gameManager.garageScene.upgradeSlots[((Adventures4x4Activity) activity).gameManager.garageScene.currentVehicle][8][4].owned) {
            lockSprites[1].c(false);
        } else {
            lockSprites[1].c(true);
        }
        if (((Adventures4x4Activity) activity).gameManager.garageScene.upgradeSlots[((Adventures4x4Activity) activity).gameManager.garageScene.currentVehicle][8][5].owned) {
            lockSprites[2].c(false);
        } else {
            lockSprites[2].c(true);
        }
    }

    /**
     * Hands the work to MenuRunnable on the UI thread and always returns false.
     */
    public final boolean refresh() {
        activity.runOnUiThread(new MenuRunnable(this));
        return false;
    }
}
