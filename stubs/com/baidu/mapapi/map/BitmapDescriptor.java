/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * an icon the map would draw.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
