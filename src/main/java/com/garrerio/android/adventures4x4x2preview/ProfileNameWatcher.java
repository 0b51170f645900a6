/*
 * Marks one profile name field as edited: after any text change it sets dirtyFlags[index]. When
 * ProfileSaveClickListener holds the same array, it writes only the flagged names. Flags are only
 * set here, never cleared.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.text.Editable;
import android.text.TextWatcher;

final class ProfileNameWatcher implements TextWatcher {
    private final boolean[] dirtyFlags;
    private final int index;
    final Adventures4x4Activity activity;

    ProfileNameWatcher(Adventures4x4Activity a, boolean[] dirty, int fieldIndex) {
        activity = a;
        dirtyFlags = dirty;
        index = fieldIndex;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        dirtyFlags[index] = true;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
