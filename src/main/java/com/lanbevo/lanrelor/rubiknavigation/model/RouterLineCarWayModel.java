/*
 * One driving step for display: its instruction, a turn code derived from that text, and the
 * titles of its entrance and exit nodes.
 */
package com.lanbevo.lanrelor.rubiknavigation.model;

import android.content.Context;

import com.baidu.mapapi.search.route.DrivingRouteLine;

// 驾车路线的一步
public class RouterLineCarWayModel {
    public String instructions = "";
    public String direction = "";
    public String entranceName = "";
    public String exitName = "";

    public RouterLineCarWayModel(String instructions) {
        this.instructions = instructions;
    }

    public RouterLineCarWayModel(Context context, DrivingRouteLine.DrivingStep step) {
        instructions = step.getInstructions();
        // RouterDirection.of gives "l" when the text contains 左转, "r" for 右转 and "s" otherwise, so
        // "前方左转" yields "l".
        direction = RouterDirection.of(instructions);
        // A missing entrance or exit node leaves an empty name instead of null.
        entranceName = step.getEntrance() == null ? "" : step.getEntrance().getTitle();
        exitName = step.getExit() == null ? "" : step.getExit().getTitle();
    }
}
