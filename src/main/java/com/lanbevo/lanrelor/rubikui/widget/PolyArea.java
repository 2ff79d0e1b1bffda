/*
 * Holds an id, a name and vertex arrays for one polygon, and answers whether a point lies inside
 * it.
 */
package com.lanbevo.lanrelor.rubikui.widget;

/**
 * A named polygon (a body area) in image coordinates.
 */
public class PolyArea {
    public long id;
    public String name;
    private final float[] xs;
    private final float[] ys;

    public PolyArea(long id, String name, float[] xs, float[] ys) {
        this.id = id;
        this.name = name;
        this.xs = xs;
        this.ys = ys;
    }

    // even-odd rule
    public boolean contains(float x, float y) {
        boolean inside = false;
        // j trails i by one vertex and starts at the last, so every edge is tested, including the
        // closing one. The half-open y test skips horizontal edges, so the division never divides
        // by zero.
        for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
            // Square (0,0),(2,0),(2,2),(0,2) with point (1,1): the edges crossing y=1 meet it at
            // x=2 and x=0. Only 2 lies right of 1, so one flip gives inside.
            if ((ys[i] > y) != (ys[j] > y) && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
