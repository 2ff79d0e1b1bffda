/*
 * One walking step for display: its instruction and a turn code taken from that text.
 */
package com.lanbevo.lanrelor.rubiknavigation.model;

import android.content.Context;

import com.baidu.mapapi.search.route.WalkingRouteLine;

// 步行路线的一步; direction "l"/"r" 左转/右转, 其他直行, "" 无箭头
public class RouterLineWalkWayModel {
    public String instructions = "";
    public String direction = "";

    /**
     * Built from text alone, direction stays "" and the row shows no arrow.
     */
    public RouterLineWalkWayModel(String instructions) {
        this.instructions = instructions;
    }

    public RouterLineWalkWayModel(Context context, WalkingRouteLine.WalkingStep step) {
        instructions = step.getInstructions();
        // Same rule as driving: text with 右转 gives "r", text with neither turn gives "s".
        direction = RouterDirection.of(instructions);
    }
}
