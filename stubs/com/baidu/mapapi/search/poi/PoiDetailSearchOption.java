/*
 * Stand-in for the Baidu search SDK (a map search service, not served here):
 * the place whose details are asked for.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String uid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.uid = uid;
        return this;
    }
}
