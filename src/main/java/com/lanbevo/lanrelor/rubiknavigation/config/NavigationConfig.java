/*
 * Holds one process-wide Activity class in a public static field, read and written directly by the
 * getter and setter; it is null until set.
 */
package com.lanbevo.lanrelor.rubiknavigation.config;

import android.app.Activity;

public class NavigationConfig {
    public static Class<? extends Activity> activityClass;

    public static Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public static void setActivityClass(Class<? extends Activity> c) {
        activityClass = c;
    }
}
