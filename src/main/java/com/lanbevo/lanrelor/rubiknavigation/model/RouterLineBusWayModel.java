/*
 * One step of a transit plan for display: its instruction, its step type and the titles of the
 * stations where it starts and ends.
 */
package com.lanbevo.lanrelor.rubiknavigation.model;

import com.baidu.mapapi.search.route.TransitRouteLine;

// 公交方案的一步
public class RouterLineBusWayModel {
    public String instructions = "";
    public TransitRouteLine.TransitStep.TransitRouteStepType stepType;
    public String startStation = "";
    public String endStation = "";

    /**
     * Built from text alone, stepType stays null and both station names stay empty.
     */
    public RouterLineBusWayModel(String instructions) {
        this.instructions = instructions;
    }

    public RouterLineBusWayModel(TransitRouteLine.TransitStep step) {
        instructions = step.getInstructions();
        stepType = step.getStepType();
        // A step with no entrance or exit node gets an empty station name rather than null.
        startStation = step.getEntrance() == null ? "" : step.getEntrance().getTitle();
        endStation = step.getExit() == null ? "" : step.getExit().getTitle();
    }
}
