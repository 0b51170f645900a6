/*
 * Base scene that fits itself to the screen: each constructor stores the activity and sizes, takes
 * the camera, and reads the policy's offsets as padding. It then derives the inner area and calls
 * createChildren, layoutChildren and registerListeners in that order for subclasses to override.
 */
package com.garrerio.android.adventures4x4x2preview;

public class BaseGameScene extends org.andengine.c.d.e
{
	LevelData gameState;
	protected FollowCamera camera;
	protected org.andengine.f.a.b activity;
	protected int mode;
	protected String label;
	protected boolean levelFromFile;
	protected String tag;
	protected String text;
	protected float rotation = 0.0F;
	protected float offsetX = 0.0F;
	protected float offsetY = 0.0F;
	protected int selectedIndex = -1;

	protected int screenWidth;
	protected int width;
	protected int height;
	protected float paddingX;
	protected float paddingY;
	protected float innerWidth;
	protected float innerHeight;

	public BaseGameScene( org.andengine.f.a.b activity, int screenWidth, int width, int height )
	{
		this.activity = activity;

		this.screenWidth = screenWidth;
		this.width = width;
		this.height = height;
		// activity.r().e() must be a FollowCamera and activity.r().d().d an
		// AspectRatioResolutionPolicy, or these casts throw ClassCastException.
		this.camera = ((FollowCamera)activity.r().e());

		this.paddingX = ((AspectRatioResolutionPolicy)activity.r().d().d).offsetX;
		this.paddingY = ((AspectRatioResolutionPolicy)activity.r().d().d).offsetY;

		// The inner size trims the offset from both sides. Example: width 800 and paddingX 100 give
		// innerWidth 600.
		this.innerWidth = (width - this.paddingX * 2.0F);
		this.innerHeight = (height - this.paddingY * 2.0F);

		// These hooks run inside the constructor, before a subclass's field initializers and
		// constructor body, so overrides must not rely on subclass fields.
		createChildren();
		layoutChildren();
		registerListeners();
	}

	/**
	 * Same setup, but it sets mode to 2 and stores the label; the other constructor leaves mode at
	 * 0.
	 */
	public BaseGameScene( org.andengine.f.a.b a, int xx, int w, int h, String l )
	{
		this.mode = 2;

		this.label = l;

		this.activity = a;

		this.screenWidth = xx;
		this.width = w;
		this.height = h;
		this.camera = ((FollowCamera)a.r().e());

		this.paddingX = ((AspectRatioResolutionPolicy)a.r().d().d).offsetX;
		this.paddingY = ((AspectRatioResolutionPolicy)a.r().d().d).offsetY;

		this.innerWidth = (w - this.paddingX * 2.0F);
		this.innerHeight = (h - this.paddingY * 2.0F);

		createChildren();
		layoutChildren();
		registerListeners();
	}

	public void createChildren()
	{
	}

	public void layoutChildren()
	{
	}

	public void registerListeners()
	{
	}
}
