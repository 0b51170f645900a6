/*
 * Groups part entries under a name derived from a file name. entries is a raw, untyped list.
 */
package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;

public final class PartSet
{	
	String name;
	ArrayList entries=new ArrayList();
	
	/**
	 * filename needs at least four characters, or substring throws. For example, "truck.png"
	 * yields "truck".
	 */
	public PartSet(String filename)
	{
		// strips the four-character file extension
		name = filename.substring(0,filename.length()-4);
	}
}
