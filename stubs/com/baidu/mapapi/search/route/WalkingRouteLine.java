/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * a walking route.
 */
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep extends RouteStep {
    }
}
