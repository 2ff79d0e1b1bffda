/*
 * Draws a route as two markers, one at its starting node and one at its terminal node, with the
 * start and end icons. setData only stores the line; the map changes only when addToMap runs and
 * calls getOverlayOptions.
 */
package com.lanbevo.lanrelor.rubiknavigation.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.RouteLine;
import com.lanbevo.lanrelor.rubiknavigation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A route on the map: markers at its start and end.
 */
public class RouteOverlay<L extends RouteLine> extends OverlayManager {
    private L routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        // Without data the list is empty, so addToMap then just clears any markers shown before.
        if (routeLine != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_route_start)));
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_map_route_end)));
        }
        return options;
    }
}
