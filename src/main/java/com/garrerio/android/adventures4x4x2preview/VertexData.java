/*
 * Pairs a new libGDX Vector2 built from x and y with a short index.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;

final class VertexData
{
	Vector2 position;
	short index;

	public VertexData( float x, float y, short i )
	{
		position = new Vector2( x, y );
		index = i;
	}
}
