package com.garrerio.android.adventures4x4x2preview.billing;

/**
 * Listener the helper holds for purchases; the game starts no purchase, so it has no method.
 */
public interface PurchaseListener {
}
