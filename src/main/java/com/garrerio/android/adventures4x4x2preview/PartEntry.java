/*
 * Records one image piece of a part set: its owning set, its position, its index and an image file
 * name built from the set name and piece number.
 */
package com.garrerio.android.adventures4x4x2preview;

import com.badlogic.gdx.math.Vector2;

public final class PartEntry
{	
	String fileName;
	final PartSet set;
	public int pieceIndex;
	public Vector2 position;
	public PartEntry(PartSet set, float x,float y,int pieceNumber,String name,int pieceIndex)
	{
		this.set=set;
		position=new Vector2(x,y);
		// Example: name "door" with pieceNumber 3 gives "door_piece3.png".
		fileName=name+"_piece"+pieceNumber+".png";
		this.pieceIndex=pieceIndex;
		
	}

	
}
