package com.lanbevo.lanrelor.rubiknavigation.model;

// 由路线说明得出转向: 左转 "l", 右转 "r", 其他 "s"
class RouterDirection {
    static String of(String instructions) {
        // null gives "", the no-arrow case; text with neither turn gives "s".
        if (instructions == null) {
            return "";
        }
        // Left is tested first, so text naming both turns gives "l".
        return instructions.contains("左转") ? "l" : instructions.contains("右转") ? "r" : "s";
    }
}
