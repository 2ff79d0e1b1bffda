/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * a driving route.
 */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
    }
}
