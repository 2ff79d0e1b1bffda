/*
 * Stand-in for the Baidu route planning SDK (a map search service, not served here):
 * where a transit route starts and ends.
 */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from;
    PlanNode to;

    /**
     * The city is ignored in this stub, unlike the Baidu SDK, which needs it for a transit search.
     */
    public TransitRoutePlanOption city(String city) {
        return this;
    }

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
