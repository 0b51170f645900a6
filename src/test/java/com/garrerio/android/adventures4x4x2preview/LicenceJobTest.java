/*
 * Checks the licence query the game makes at startup against a billing service that Robolectric
 * binds in the store's place. storeAnswers sets up the service before the activity exists, so the
 * bind the game makes while starting finds it. startAndQuery then starts the game and pumps the
 * main looper until the asynchronous inventory query has answered. Each test reads the billing
 * helper's state and the activity's unlock flag; the last test skips storeAnswers, so no service
 * is registered for the bind.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The licence job: the start's inventory query through the store's billing service (the stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h500dp-land-mdpi")
public class LicenceJobTest {

	/** Routes the store's billing bind to the stand-in, which owns 'lic' only when asked here. */
	static void storeAnswers(boolean licenceOwned) {
		Application app = RuntimeEnvironment.getApplication();
		InAppBillingService service = Robolectric.setupService(InAppBillingService.class);
		if (licenceOwned) {
			service.addOwnedItem("lic");
		}
		// For the shadow to route the bind, this intent must equal the one the game passes to
		// bindService, with the same action and package.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
		// Registering the component and a filter for the action lets a package-manager lookup of
		// the bind intent resolve to a service.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(bind.getAction()));
		// Any bind with the matching intent receives the binder the service returns from onBind,
		// with 'lic' owned or not as set above.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
	}

	/** Starts the game and waits until the startup task has run and the query has answered. */
	static Adventures4x4Activity startAndQuery() throws InterruptedException {
		Adventures4x4Activity activity = Host.startAtTitle();
		// Up to 500 rounds of sleeping 10 ms (about 5 s in all) give work off the main thread time
		// to finish, and each idle runs whatever it posted back. The loop stops once a dialog has
		// shown and no async operation is in progress; if it runs out, the test goes on and its
		// asserts report the state.
		for (int i = 0; i < 500 && (ShadowDialog.getLatestDialog() == null || activity.iabHelper.asyncInProgress); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// One more idle runs callbacks posted during the last round.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Reads the first cell of the update provider's answer; the result of moveToFirst is not
	 * checked.
	 */
	private static String providerAnswer() {
		UpdateProvider provider = Robolectric.setupContentProvider(UpdateProvider.class);
		Cursor c = provider.query(Uri.parse("content://com.garrerio.android.adventures4x4x2preview.updateprovider/x"), null, null, null, null);
		c.moveToFirst();
		return c.getString(0);
	}

	@Test
	public void aLicenceOwnedAtTheStoreUnlocksTheGameAtTheStart() throws Exception {
		storeAnswers(true);
		Adventures4x4Activity activity = startAndQuery();
		assertTrue(activity.iabHelper.setupDone);
		assertTrue(activity.fullGameUnlocked);
		assertEquals("k0p", providerAnswer());
	}

	@Test
	public void gameStaysLockedWhenTheStoreOwnsNothing() throws Exception {
		storeAnswers(false);
		Adventures4x4Activity activity = startAndQuery();
		assertTrue(activity.iabHelper.setupDone);
		// An empty asyncOperation shows that no operation is left recorded once the query has
		// answered.
		assertEquals("", activity.iabHelper.asyncOperation);
		assertFalse(activity.fullGameUnlocked);
	}

	@Test
	public void gameStartsLockedWithNoBillingService() throws Exception {
		Adventures4x4Activity activity = startAndQuery();
		assertFalse(activity.iabHelper.setupDone);
		assertFalse(activity.fullGameUnlocked);
	}
}
