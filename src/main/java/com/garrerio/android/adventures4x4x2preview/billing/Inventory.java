package com.garrerio.android.adventures4x4x2preview.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the billing service reports as owned: item id to the package it was bought for.
 */
public class Inventory {
	/**
	 * A repeated id overwrites the earlier entry, so each item appears only once.
	 */
	public final Map<String, String> purchases = new HashMap<String, String>();
}
