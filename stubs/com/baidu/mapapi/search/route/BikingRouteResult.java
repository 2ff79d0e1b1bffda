/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * the outcome of a cycling search, which the app never asks for.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
