package com.garrerio.android.adventures4x4x2preview;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's asset listing as Android gives it: AssetManager.list(dir) names only the entries
 * directly in dir. Robolectric reads the aapt package, which has no directory entries, and so
 * lists every file below dir by its relative path ("1000_training/manifest.xml"); this keeps the
 * first part of each, once.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class TrailAssetShadow extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
		// A failed listing stays null instead of becoming an empty array.
		if (names == null) {
			return null;
		}
		// Insertion order is kept and repeats are dropped. "1000_training/manifest.xml" and
		// "1000_training/a.xml" both give one "1000_training", and a name without a slash is kept
		// whole.
		LinkedHashSet<String> children = new LinkedHashSet<>();
		for (String name : names) {
			children.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
		}
		return children.toArray(new String[0]);
	}
}
