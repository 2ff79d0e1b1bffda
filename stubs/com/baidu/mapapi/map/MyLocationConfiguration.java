/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * how the user's location would be shown.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
