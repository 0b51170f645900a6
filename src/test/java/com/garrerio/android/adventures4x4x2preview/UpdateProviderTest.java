/*
 * Sets up UpdateProvider through Robolectric with no game state and queries it directly, checking
 * the string in the first column of the first row it returns.
 */
package com.garrerio.android.adventures4x4x2preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateProviderTest {

	@Test
	public void lockedGameAnswersCapitalO() {
		UpdateProvider provider = Robolectric.setupContentProvider(UpdateProvider.class);
		// Only the provider's authority and a path x are given; projection, selection and sort
		// order are all null.
		Cursor c = provider.query(Uri.parse("content://com.garrerio.android.adventures4x4x2preview.updateprovider/x"), null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("kOp", c.getString(0));
	}
}
