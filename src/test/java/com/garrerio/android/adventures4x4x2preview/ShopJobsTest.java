/*
 * Drives the accessory shop through the real activity under Robolectric: each test seeds the
 * profile database before Host.startAtTitle, opens the shop from the title's tab, sends taps or
 * drags through the engine's touch path, then checks the scene's fields, the toasts and the rows
 * saved to Profile and ProfileSettingInt.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop jobs (33, 34): buying accessories and loading the luggage slots, tapped and dragged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class ShopJobsTest {

	static AccessoryShopScene openShop(Adventures4x4Activity a) {
		Host.tap(a, Host.find(a.gameManager.mainScene, ShopTab.class));
		return a.gameManager.shopScene;
	}

	/**
	 * Returns null when the label has no row for profile 0, which the asserts use to detect a
	 * refused or cleared action.
	 */
	static String setting(String label) {
		return Host.query("SELECT SettingValue FROM ProfileSettingInt WHERE profile_id=0 AND SettingLabel='" + label + "'");
	}

	/** A finger pressed on one entity, moved to another and lifted there. */
	static void drag(Adventures4x4Activity a, org.andengine.c.a_2 from, org.andengine.c.a_2 to) {
		float[] start = from.f_();
		float[] end = to.f_();
		// The engine offers each event to the HUD first, then to the scene; the move and the lift
		// both use the target's point, so the drop lands on it.
		a.r().onTouch(new org.andengine.e.b.a_2(0, start[0], start[1], 0));
		a.r().onTouch(new org.andengine.e.b.a_2(2, end[0], end[1], 0));
		a.r().onTouch(new org.andengine.e.b.a_2(1, end[0], end[1], 0));
		Host.run(0.05f);
	}

	@Test
	public void priceStickerBuysOneAccessoryForItsPrice() {
		Host.sql("UPDATE Profile SET credits=100 WHERE profile_id=0");
		Adventures4x4Activity a = Host.startAtTitle();
		AccessoryShopScene shop = openShop(a);
		assertSame(shop, a.gameManager.currentScene);

		Host.tap(a, shop.items[0].logoSprite); // 3m Plank, 25
		Host.tap(a, shop.items[0].logoSprite);
		// Two taps at 25 from 100 credits: 2 owned, 100 - 2*25 = 50 credits in memory and in
		// Profile, and AccCount0 saved as 2.
		assertEquals(2, shop.items[0].phase);
		assertEquals("2", shop.items[0].footerText.n().toString());
		assertEquals(50, a.credits);
		assertEquals("50", Host.query("SELECT credits FROM Profile WHERE profile_id=0"));
		assertEquals("2", setting("AccCount0"));
	}

	@Test
	public void purchaseRefusedWithoutFundsOrAtTheCap() {
		Host.sql("UPDATE Profile SET credits=20 WHERE profile_id=0",
				"INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'AccCount8',999)");
		Adventures4x4Activity a = Host.startAtTitle();
		AccessoryShopScene shop = openShop(a);

		Host.tap(a, shop.items[0].logoSprite); // 25
		assertEquals("You don't have enough money to purchase that item", ShadowToast.getTextOfLatestToast());
		Host.tap(a, shop.items[8].logoSprite); // 10, but 999 owned
		// The cap wins even though 20 credits would cover the price of 10.
		assertEquals("You have the maximum allowed quantity of that item", ShadowToast.getTextOfLatestToast());
		// Neither refusal changes ownership, credits or stored counts.
		assertEquals(0, shop.items[0].phase);
		assertEquals(999, shop.items[8].phase);
		assertEquals(20, a.credits);
		assertNull(setting("AccCount0"));
	}

	@Test
	public void ownedItemsDragIntoTheLeftmostFreeSlotsAndATapClearsASlot() {
		Host.sql("INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'AccCount0',2),(0,'AccCount5',1)");
		Adventures4x4Activity a = Host.startAtTitle();
		AccessoryShopScene shop = openShop(a);

		// Both drops aim at the third slot, yet each item takes the leftmost empty one; -1 marks
		// an empty slot.
		drag(a, shop.items[0].titleSprite, shop.slotSprites[2]);
		drag(a, shop.items[5].titleSprite, shop.slotSprites[2]);
		assertArrayEquals(new int[] { 0, 5, -1 }, shop.slotItemIds);
		assertEquals("0", setting("luggage0"));
		assertEquals("5", setting("luggage1"));

		// Clearing slot 0 shifts item 5 left into it, and the freed luggage1 row is removed rather
		// than set.
		Host.tap(a, shop.slotSprites[0]);
		assertArrayEquals(new int[] { 5, -1, -1 }, shop.slotItemIds);
		assertEquals("Crate", shop.slotLabels[0].n().toString());
		assertEquals("Empty", shop.slotLabels[1].n().toString());
		assertEquals("5", setting("luggage0"));
		assertNull(setting("luggage1"));

		// Back leaves the shop for the title scene once some game time has run.
		a.onBackPressed();
		Host.run(0.1f);
		assertSame(a.gameManager.mainScene, a.gameManager.currentScene);
	}

	@Test
	public void anItemGoesInOneSlotOnlyAndUnownedOrMissedDropsLoadNothing() {
		Host.sql("INSERT INTO ProfileSettingInt (profile_id,SettingLabel,SettingValue) VALUES (0,'AccCount0',2),(0,'AccCount5',1)");
		Adventures4x4Activity a = Host.startAtTitle();
		AccessoryShopScene shop = openShop(a);

		drag(a, shop.items[0].titleSprite, shop.slotSprites[0]);
		drag(a, shop.items[0].titleSprite, shop.slotSprites[1]);
		// Item 0 is already loaded, so the second drop is refused.
		assertEquals("You may only equip one of each type of accessory", ShadowToast.getTextOfLatestToast());
		drag(a, shop.items[3].titleSprite, shop.slotSprites[1]); // none owned
		drag(a, shop.items[5].titleSprite, shop.items[4].titleSprite); // dropped off the slots
		// The unowned item and the drop beside the slots load nothing.
		assertArrayEquals(new int[] { 0, -1, -1 }, shop.slotItemIds);
		assertFalse(shop.items[5].aboutSprite.y());
		assertNull(setting("luggage1"));
	}
}
