/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * icons from resources.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
