/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * a route: its length in metres, its time in seconds and its steps.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    int distance;
    int duration;
    RouteNode starting;
    RouteNode terminal;
    final List<T> steps = new ArrayList<T>();

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
