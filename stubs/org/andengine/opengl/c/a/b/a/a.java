// Stand-in for the engine's texture atlas builder (obfuscated org.andengine.opengl.c.a.b.a.a), which is not served here.
package org.andengine.opengl.c.a.b.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Places regions on an atlas in rows, tallest first.
 */
public class a {
	public a() {
	}

	public void a(org.andengine.opengl.c.a.a.a_2 atlas, ArrayList regions) throws f {
		ArrayList<org.andengine.opengl.c.c.b> sorted = new ArrayList<org.andengine.opengl.c.c.b>(regions);
		Collections.sort(sorted, new Comparator<org.andengine.opengl.c.c.b>() {
			public int compare(org.andengine.opengl.c.c.b r1, org.andengine.opengl.c.c.b r2) {
				return Float.compare(r2.height, r1.height);
			}
		});
		float x = 0.0f;
		float y = 0.0f;
		float rowHeight = 0.0f;
		for (org.andengine.opengl.c.c.b region : sorted) {
			if (x + region.width > atlas.width) {
				x = 0.0f;
				y += rowHeight;
				rowHeight = 0.0f;
			}
			if (x + region.width > atlas.width || y + region.height > atlas.height) {
				throw new f("Could not place a " + region.width + "x" + region.height + " region on the " + atlas.width + "x" + atlas.height + " atlas");
			}
			region.x = x;
			region.y = y;
			atlas.add(region);
			x += region.width;
			rowHeight = Math.max(rowHeight, region.height);
		}
	}
}
