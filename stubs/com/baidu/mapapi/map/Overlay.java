/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * something drawn on the map; remove() takes it off.
 */
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
