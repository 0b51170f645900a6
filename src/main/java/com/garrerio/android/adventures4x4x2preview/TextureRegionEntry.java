package com.garrerio.android.adventures4x4x2preview;

/**
 * Pairs a texture region with the src name that the region lookup a(String) matches on.
 */
final class TextureRegionEntry
{
	final AnimationSheetLoader owner;

	org.andengine.opengl.c.c.d region;
	String name;

	public TextureRegionEntry( AnimationSheetLoader sl, org.andengine.opengl.c.c.d r, String n )
	{
		owner = sl;
		region = r;
		name = n;
	}
}
