/*
 * Grows one side of the measured view so it matches the design aspect ratio, and keeps half the
 * design-unit shortfall as offsetX or offsetY, which BaseGameScene reads as padding.
 */
package com.garrerio.android.adventures4x4x2preview;

import android.view.View;

import org.andengine.b.c.a.a;

public final class AspectRatioResolutionPolicy extends a
{
	private float viewWidth;
	private float viewHeight;
	private float designWidth;
	private float designHeight;
	float offsetY;
	float offsetX;

	public AspectRatioResolutionPolicy( float dw, float dh )
	{
		designWidth = dw;
		designHeight = dh;

		offsetY = 0.0F;
		offsetX = 0.0F;
	}

	public final float getOffsetY()
	{
		return offsetY;
	}

	/**
	 * Requires exact measure specs. Example: a design of 800 by 480 (ratio 1.667) and a view of
	 * 1000 by 750 (ratio 1.333) take the first branch, so the width becomes 1250 and offsetX =
	 * (800 - 1.333 * 480) / 2 = 80. Only one offset is written per call; the other keeps its
	 * earlier value.
	 */
	@Override
	public final void a( org.andengine.opengl.e.i viewport, int widthSpec, int heightSpec )
	{
		int widthMode = View.MeasureSpec.getMode( widthSpec );
		int heightMode = View.MeasureSpec.getMode( heightSpec );

		// both dimensions must be MeasureSpec.EXACTLY
		if ( ( widthMode != View.MeasureSpec.EXACTLY ) || ( heightMode != View.MeasureSpec.EXACTLY ) )
		{
			throw new IllegalStateException("This IResolutionPolicy requires MeasureSpec.EXACTLY ! That means ");
		}

		viewWidth = View.MeasureSpec.getSize( widthSpec );
		viewHeight = View.MeasureSpec.getSize( heightSpec );

		float designRatio = designWidth / designHeight;

		float viewRatio = viewWidth / viewHeight;

		if ( viewRatio < designRatio )
		{
			viewWidth = (int)( viewHeight * designRatio );
			offsetX = designWidth - ( viewRatio * designHeight );
			offsetX = offsetX / 2.0F;
		} else {
			viewHeight = (int)(viewWidth / designRatio);
			 offsetY = designHeight - ( designWidth / viewRatio );
			 offsetY = offsetY / 2.0F;
		}

		viewport.a( (int) viewWidth, (int) viewHeight );
	}

	public final float getOffsetX()
	{
		return offsetX;
	}
}
