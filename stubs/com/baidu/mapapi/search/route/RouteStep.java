/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * one step of a route.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

public class RouteStep {
    int distance;
    int duration;
    String instructions;
    RouteNode entrance;
    RouteNode exit;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getInstructions() {
        return instructions;
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }
}
