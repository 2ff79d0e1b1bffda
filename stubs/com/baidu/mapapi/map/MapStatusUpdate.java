/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * a move of the camera, to a centre or to show a box.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    public final LatLng target;
    public final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
