/*
 * Stand-in for the Baidu search SDK (a map search service, not served here):
 * one page of places.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    final List<PoiInfo> pois;
    final int currentPage;
    final int total;
    final int pageSize;

    PoiResult(List<PoiInfo> pois, int currentPage, int total, int pageSize) {
        this.pois = pois;
        this.currentPage = currentPage;
        this.total = total;
        this.pageSize = pageSize;
        error = total == 0 ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getCurrentPageNum() {
        return currentPage;
    }

    public int getTotalPoiNum() {
        return total;
    }

    /**
     * Computed here rather than sent by the search service, rounding up: 23 places at 10 a page
     * give 3.
     */
    public int getTotalPageNum() {
        return (total + pageSize - 1) / pageSize;
    }
}
