/*
 * Keeps one Activity class in a public static field that any code can set or read; it stays null
 * until set.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.config;

import android.app.Activity;

public class EncyclopdiaConfig {

    public static Class<? extends Activity> activityClass;

    public static Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public static void setActivityClass(Class<? extends Activity> activityClass) {
        EncyclopdiaConfig.activityClass = activityClass;
    }
}
