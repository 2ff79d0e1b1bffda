/*
 * Stand-in for the Baidu search SDK (a map search service, not served here):
 * the outcome of a search.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NOT_SUPPORT_BUS_2CITY, ST_EN_TOO_NEAR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
