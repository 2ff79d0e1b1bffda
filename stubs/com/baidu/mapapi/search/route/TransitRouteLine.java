/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * a route by public transport.
 */
package com.baidu.mapapi.search.route;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType {
            BUSLINE, WAKLING
        }

        TransitRouteStepType stepType;

        public TransitRouteStepType getStepType() {
            return stepType;
        }
    }
}
