/*
 * Stand-in for the Baidu map SDK (a map renderer and location/search service, not served here):
 * a move of the camera.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
