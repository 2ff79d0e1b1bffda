/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * the routes found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    final ArrayList<RouteLine> lines = new ArrayList<RouteLine>();

    public List<RouteLine> getRouteLines() {
        return lines;
    }
}
