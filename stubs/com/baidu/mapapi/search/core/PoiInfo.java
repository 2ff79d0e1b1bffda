/*
 * Stand-in for the Baidu search SDK (a map search service, not served here):
 * a place.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String phoneNum;
    public LatLng location;
}
