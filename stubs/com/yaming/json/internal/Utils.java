/*
 * Stand-in for the yaming json library (not served by the registries): value conversions used
 * by the generated $$JsonBuilder classes.
 */
package com.yaming.json.internal;

public class Utils {
    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
