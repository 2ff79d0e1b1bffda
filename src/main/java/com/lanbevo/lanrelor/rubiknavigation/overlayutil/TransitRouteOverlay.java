/*
 * Route overlay typed for transit lines; it draws only the start and end markers.
 */
package com.lanbevo.lanrelor.rubiknavigation.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {
    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
