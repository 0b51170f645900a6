package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The licence job: the inventory query through the store's billing service (the stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class LicenceJobTest {

	private static void refreshAndWait(Adventures4x4Activity activity) throws InterruptedException {
		Adventures4x4Activity.refreshInventory(activity);
		for (int i = 0; i < 500 && activity.iabHelper.asyncInProgress; i++) {
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	private static String providerAnswer() {
		UpdateProvider provider = Robolectric.setupContentProvider(UpdateProvider.class);
		Cursor c = provider.query(Uri.parse("content://com.garrerio.android.adventures4x4x2preview.updateprovider/x"), null, null, null, null);
		c.moveToFirst();
		return c.getString(0);
	}

	@Test
	public void gameStaysLockedUntilTheStoreReportsTheLicenceOwned() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		InAppBillingService service = Robolectric.setupService(InAppBillingService.class);
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(bind.getAction()));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));

		Adventures4x4Activity activity = Host.start();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(activity.iabHelper.setupDone);

		refreshAndWait(activity);
		assertFalse(activity.fullGameUnlocked);

		service.addOwnedItem("lic");
		refreshAndWait(activity);
		assertTrue(activity.fullGameUnlocked);
		assertEquals("k0p", providerAnswer());
	}
}
