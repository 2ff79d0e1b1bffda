/*
 * Stand-in for the Baidu search SDK (a map search service, not served here):
 * an indoor search result (not searched here).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
