/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * the routes found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    final ArrayList<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();

    public List<DrivingRouteLine> getRouteLines() {
        return lines;
    }
}
