/*
 * Triangulates a simple polygon by ear clipping. triangulate uses the signed area to choose a
 * vertex order that walks the outline counter-clockwise. It then repeatedly cuts off the middle
 * vertex of a convex corner whose triangle holds no other remaining vertex, with isEar deciding
 * each corner.
 */
package com.garrerio.android.adventures4x4x2preview;

import java.util.ArrayList;

public final class PolygonTriangulator {
    /**
     * Shoelace formula, positive for counter-clockwise order on y-up axes. For the square
     * (0,0),(1,0),(1,1),(0,1) the terms are 0, 0, 1, 1, giving 1.
     */
    private static float calcSignedArea(Vertex2[] vertices) {
        float area = 0f;
        int count = vertices.length;
        int current = 0;
        int previous = count - 1;
        while(current < count) {
            area += vertices[previous].getX() * vertices[current].getY() - vertices[current].getX() * vertices[previous].getY();
            previous = current++;
        }

        return area * 0.5f;
    }

    // Ear-clipping triangulation; returns the triangle vertices in groups of three,
    // or null if the polygon cannot be triangulated.
    public static ArrayList triangulate(float[] xs, float[] ys) {
        int index;
        Vertex2[] vertices = Vertex2.fromArrays(xs, ys);
        int count = vertices.length;
        if(count >= 3) {
            int[] order = new int[count];
            ArrayList triangles = new ArrayList(count);
            // An area of exactly zero also takes the reversed order.
            if(0f < PolygonTriangulator.calcSignedArea(vertices)) {
                index = 0;
                while(index < count) {
                    order[index] = index;
                    ++index;
                }
            }
            else {
                index = 0;
                while(index < count) {
                    order[index] = count - 1 - index;
                    ++index;
                }
            }

            int previous = count - 1;
            // Failure budget: each miss costs one attempt, and each cut ear resets it to twice the
            // vertices left. Running out returns null, for example when three collinear vertices
            // remain.
            int attempts = count * 2;
            int remaining = count;
            while(remaining > 2) {
                int nextAttempts = attempts - 1;
                if(attempts <= 0) {
                    return null;
                }

                // previous, middle and next walk positions in order[0..remaining) and wrap to 0 at
                // the end.
                if(remaining <= previous) {
                    previous = 0;
                }

                int middle = previous + 1;
                if(remaining <= middle) {
                    middle = 0;
                }

                int next = middle + 1;
                if(remaining <= next) {
                    next = 0;
                }

                // For the square above, (3,0,1) is an ear giving (0,1),(0,0),(1,0), then (1,2,3)
                // gives (1,0),(1,1),(0,1): 4 points make 2 triangles, or 6 entries.
                if(PolygonTriangulator.isEar(vertices, previous, middle, next, remaining, order)) {
                    triangles.add(vertices[order[previous]]);
                    triangles.add(vertices[order[middle]]);
                    triangles.add(vertices[order[next]]);
                    --remaining;
                    // Removes the clipped middle vertex by shifting later entries left, so
                    // order[middle] now holds the old next vertex.
                    int shift = middle;
                    while(shift < remaining) {
                        order[shift] = order[shift + 1];
                        ++shift;
                    }

                    attempts = remaining * 2;
                }
                else {
                    attempts = nextAttempts;
                }

                previous = middle;
            }

            return triangles;
        }

        return null;
    }

    private static boolean isEar(Vertex2[] vertices, int first, int second, int third, int count, int[] order) {
        float ax = vertices[order[first]].getX();
        float ay = vertices[order[first]].getY();
        float bx = vertices[order[second]].getX();
        float by = vertices[order[second]].getY();
        float cx = vertices[order[third]].getX();
        float cy = vertices[order[third]].getY();
        // The cross product must exceed 1e-10, so reflex and collinear corners are never ears.
        if(1e-10f > (bx - ax) * (cy - ay) - (by - ay) * (cx - ax)) {
            return false;
        }

        for(int i = 0; i < count; ++i) {
            if(i != first && i != second && i != third) {
                float px = vertices[order[i]].getX();
                float py = vertices[order[i]].getY();
                // Point-in-triangle test using >= 0, so a vertex lying on an edge of the triangle
                // also blocks the ear.
                if((cx - bx) * (py - by) - (cy - by) * (px - bx) >= 0f
                        && (py - cy) * (ax - cx) - (px - cx) * (ay - cy) >= 0f
                        && (bx - ax) * (py - ay) - (by - ay) * (px - ax) >= 0f) {
                    return false;
                }
            }
        }

        return true;
    }
}
