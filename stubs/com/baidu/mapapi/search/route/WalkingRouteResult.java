/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * the routes found.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    final ArrayList<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();

    public List<WalkingRouteLine> getRouteLines() {
        return lines;
    }
}
