/*
 * Summarises one transit plan for a list row. The constructor walks every step once: walking steps
 * add their distance to walkDistance, every other step adds its instruction to title, joined by
 * arrows, and the total duration is split into hours and minutes.
 */
package com.lanbevo.lanrelor.rubiknavigation.model;

import com.baidu.mapapi.search.route.TransitRouteLine;

// 一条公交方案: 乘坐的线路, 步行距离(米), 用时
public class RouterLineBusModel {
    public String title = "";
    public int walkDistance;
    public int hours;
    public int minutes;
    public TransitRouteLine routeLine;

    public RouterLineBusModel(TransitRouteLine routeLine) {
        this.routeLine = routeLine;
        StringBuilder lines = new StringBuilder();
        for (TransitRouteLine.TransitStep step : routeLine.getAllStep()) {
            if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                walkDistance += step.getDistance();
            } else {
                lines.append(lines.length() == 0 ? "" : " → ").append(step.getInstructions());
            }
        }
        title = lines.toString();
        // The duration is in seconds; 3725 gives 1 hour and 125 / 60 = 2 minutes, with leftover
        // seconds dropped.
        hours = routeLine.getDuration() / 3600;
        minutes = routeLine.getDuration() % 3600 / 60;
    }
}
