/*
 * Mutable box for one int that any code can read or overwrite.
 */
package com.garrerio.android.adventures4x4x2preview;

public final class IntHolder {
   public int value;
}
