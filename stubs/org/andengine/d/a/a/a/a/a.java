// Stand-in for the engine's ear-clipping triangulator (obfuscated org.andengine.d.a.a.a.a.a), which is not served here.
package org.andengine.d.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;

/**
 * Cuts a simple polygon into triangles by ear clipping.
 */
public class a {
	public a() {
	}

	/** The triangles of a polygon outline, three vertices each, in a flat list. */
	public List a(List vertices) {
		ArrayList<Vector2> polygon = new ArrayList<Vector2>((List<Vector2>) vertices);
		ArrayList<Vector2> triangles = new ArrayList<Vector2>();
		if (signedArea(polygon) < 0) {
			java.util.Collections.reverse(polygon);
		}
		while (polygon.size() > 3) {
			int n = polygon.size();
			int ear = -1;
			for (int i = 0; i < n && ear < 0; i++) {
				if (isEar(polygon, i)) {
					ear = i;
				}
			}
			if (ear < 0) {
				// No ear left (a self-touching outline): clip the first vertex all the same.
				ear = 0;
			}
			Vector2 previous = polygon.get((ear + n - 1) % n);
			Vector2 next = polygon.get((ear + 1) % n);
			triangles.add(previous);
			triangles.add(polygon.get(ear));
			triangles.add(next);
			polygon.remove(ear);
		}
		if (polygon.size() == 3) {
			triangles.addAll(polygon);
		}
		return triangles;
	}

	private static float signedArea(List<Vector2> polygon) {
		float area = 0.0f;
		for (int i = 0, n = polygon.size(); i < n; i++) {
			Vector2 p = polygon.get(i);
			Vector2 q = polygon.get((i + 1) % n);
			area += p.x * q.y - q.x * p.y;
		}
		return area * 0.5f;
	}

	/** Whether vertex i of a counter-clockwise polygon is convex with no other vertex inside its triangle. */
	private static boolean isEar(List<Vector2> polygon, int i) {
		int n = polygon.size();
		Vector2 a = polygon.get((i + n - 1) % n);
		Vector2 b = polygon.get(i);
		Vector2 c = polygon.get((i + 1) % n);
		if (cross(a, b, c) <= 0.0f) {
			return false;
		}
		for (int j = 0; j < n; j++) {
			Vector2 p = polygon.get(j);
			if (p != a && p != b && p != c && cross(a, b, p) >= 0.0f && cross(b, c, p) >= 0.0f && cross(c, a, p) >= 0.0f) {
				return false;
			}
		}
		return true;
	}

	private static float cross(Vector2 a, Vector2 b, Vector2 c) {
		return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
	}
}
